package de.valvitor.ui.navigation;

/**
 * A class to make sure @Binds and @Provides for the same @HiltViewModel also have the same lazy class name.
 */
public final class NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the key name in the KeyModule counterpart, or the two maps would disagree.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.navigation.NavigationViewModel";

  /**
   * Refers to the type by field so the class name stays tied to the real class.
   */
  static NavigationViewModel keepFieldType;
}
