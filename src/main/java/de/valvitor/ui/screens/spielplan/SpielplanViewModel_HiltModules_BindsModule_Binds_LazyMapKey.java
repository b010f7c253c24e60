package de.valvitor.ui.screens.spielplan;

public final class SpielplanViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified class name; change it when the class is moved or renamed.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.spielplan.SpielplanViewModel";

  // Used to verify the lazy key return types are not errors
  static SpielplanViewModel keepFieldType;
}
