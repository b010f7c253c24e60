package de.valvitor.ui.screens.publicpages;

public final class SpielsystemeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the fully qualified class name used by the binds module key.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.publicpages.SpielsystemeViewModel";

  // Used to verify the lazy key return types are not errors
  static SpielsystemeViewModel keepFieldType;
}
