/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>. get() and provide() both return its
 * value, true, and create() always returns the single instance kept in InstanceHolder.
 */
package de.valvitor.ui.screens.mannschaften;

import dagger.internal.Factory;

public final class MannschaftenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MannschaftenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MannschaftenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MannschaftenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MannschaftenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
