package de.valvitor.ui.screens.publicpages;

public final class VereinsmeisterschaftenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the fully qualified class name that the binds module's key also uses.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.publicpages.VereinsmeisterschaftenViewModel";

  // Used to verify the lazy key return types are not errors
  static VereinsmeisterschaftenViewModel keepFieldType;
}
