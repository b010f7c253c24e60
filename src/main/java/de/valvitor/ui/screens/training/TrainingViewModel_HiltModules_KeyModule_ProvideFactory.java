/*
 * Supplies TrainingViewModel's KeyModule boolean as a Dagger Factory; get() boxes the result of
 * provide(), which delegates to KeyModule.provide().
 */
package de.valvitor.ui.screens.training;

import dagger.internal.Factory;

public final class TrainingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrainingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrainingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the one shared instance lazily, when create first touches it.
   */
  private static final class InstanceHolder {
    static final TrainingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrainingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
