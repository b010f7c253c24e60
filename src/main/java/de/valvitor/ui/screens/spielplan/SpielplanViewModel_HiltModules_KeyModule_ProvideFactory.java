/*
 * Provides KeyModule's constant true as a Dagger factory, boxed to Boolean, from one shared
 * factory instance.
 */
package de.valvitor.ui.screens.spielplan;

import dagger.internal.Factory;

public final class SpielplanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SpielplanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SpielplanViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder creates the one instance on the first create call; JVM class initialization
   * makes this thread-safe.
   */
  private static final class InstanceHolder {
    static final SpielplanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpielplanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
