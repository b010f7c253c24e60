package de.valvitor.ui.screens.publicpages;

public final class PublicConfigViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified class name, so a rename or move needs this string changed too.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.publicpages.PublicConfigViewModel";

  // Used to verify the lazy key return types are not errors
  static PublicConfigViewModel keepFieldType;
}
