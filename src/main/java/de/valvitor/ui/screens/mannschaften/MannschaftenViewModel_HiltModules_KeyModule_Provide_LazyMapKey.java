package de.valvitor.ui.screens.mannschaften;

/**
 * A class to make sure that the corresponding classes are not proguarded out.
 */
public final class MannschaftenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * A reference to the lazy class key name for this class.
   */
  public static String lazyClassKeyName =
        "de.valvitor.ui.screens.mannschaften.MannschaftenViewModel";

  /**
   * A reference to the key's type so that it is kept.
   */
  static MannschaftenViewModel keepFieldType;
}
