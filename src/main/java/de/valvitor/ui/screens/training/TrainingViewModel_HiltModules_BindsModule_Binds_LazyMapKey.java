/*
 * Holds the view model's class name as a string key, plus a field of that type.
 */
package de.valvitor.ui.screens.training;

public final class TrainingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "de.valvitor.ui.screens.training.TrainingViewModel";

  static TrainingViewModel keepFieldType;
}
