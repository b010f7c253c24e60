package de.valvitor.ui.screens.publicpages;

public final class SpielsystemeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Has to stay the exact fully qualified class name; update it on rename or package move.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.publicpages.SpielsystemeViewModel";

  // Used to verify the lazy key return types are not errors
  static SpielsystemeViewModel keepFieldType;
}
