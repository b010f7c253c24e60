/*
 * Serves KeyModule's constant true as a Dagger factory, boxed to Boolean, through one shared
 * instance.
 */
package de.valvitor.ui.screens.publicpages;

import dagger.internal.Factory;

public final class PublicConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PublicConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PublicConfigViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates that single instance the first time create is called, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final PublicConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PublicConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
