package de.valvitor.ui.screens.memberarea;

/**
 * A class to make sure that the corresponding classes are not proguarded out.
 */
public final class MemberNewsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * A reference to the lazy class key name for this class.
   */
  public static String lazyClassKeyName =
        "de.valvitor.ui.screens.memberarea.MemberNewsViewModel";

  /**
   * A reference to the key's type so that it is kept.
   */
  static MemberNewsViewModel keepFieldType;
}
