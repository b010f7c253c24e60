package de.valvitor.ui.screens.publicpages;

public final class PublicConfigViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal the fully qualified class name; it keys the same map entry as the binds module.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.publicpages.PublicConfigViewModel";

  // Used to verify the lazy key return types are not errors
  static PublicConfigViewModel keepFieldType;
}
