package de.valvitor.ui.navigation;

/**
 * A class to make sure @Binds and @Provides for the same @HiltViewModel also have the same lazy class name.
 */
public final class NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the key name in the BindsModule counterpart for the same view model.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.navigation.NavigationViewModel";

  /**
   * Ties the class name string to the real type.
   */
  static NavigationViewModel keepFieldType;
}
