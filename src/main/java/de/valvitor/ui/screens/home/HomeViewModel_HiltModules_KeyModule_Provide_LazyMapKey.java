package de.valvitor.ui.screens.home;

/**
 * A class to make sure @Binds and @Provides for the same @HiltViewModel also have the same lazy class name.
 */
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the key name in the BindsModule counterpart.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.home.HomeViewModel";

  /**
   * Ties the class name string to the real type.
   */
  static HomeViewModel keepFieldType;
}
