/*
 * Wraps KeyModule's constant true in a Dagger factory that returns it boxed as a Boolean, and
 * reuses one factory instance for every caller.
 */
package de.valvitor.ui.screens.publicpages;

import dagger.internal.Factory;

public final class VereinsmeisterschaftenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VereinsmeisterschaftenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VereinsmeisterschaftenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building that instance until create first runs, with JVM class
   * initialization ensuring it is built once.
   */
  private static final class InstanceHolder {
    static final VereinsmeisterschaftenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VereinsmeisterschaftenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
