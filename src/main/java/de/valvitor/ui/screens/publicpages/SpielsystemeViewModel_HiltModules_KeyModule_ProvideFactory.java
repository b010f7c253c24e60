/*
 * Exposes KeyModule's constant true as a Dagger factory, boxing it to Boolean, and hands out one
 * shared factory instance.
 */
package de.valvitor.ui.screens.publicpages;

import dagger.internal.Factory;

public final class SpielsystemeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SpielsystemeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SpielsystemeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single instance is created lazily on the first create call, and JVM class initialization
   * guarantees this happens once.
   */
  private static final class InstanceHolder {
    static final SpielsystemeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SpielsystemeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
