package de.valvitor.ui.screens.spielplan;

public final class SpielplanViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the fully qualified class name used by the binds module key.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.spielplan.SpielplanViewModel";

  // Used to verify the lazy key return types are not errors
  static SpielplanViewModel keepFieldType;
}
