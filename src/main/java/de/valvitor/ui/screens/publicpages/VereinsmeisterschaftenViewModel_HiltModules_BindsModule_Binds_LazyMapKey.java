package de.valvitor.ui.screens.publicpages;

public final class VereinsmeisterschaftenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must stay the exact fully qualified class name, so a rename or package move requires updating
   * it.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel";

  // Used to verify the lazy key return types are not errors
  static VereinsmeisterschaftenViewModel keepFieldType;
}
