package de.valvitor.ui.screens.login;

/**
 * A class to make sure @Binds and @Provides for the same @HiltViewModel also have the same lazy class name.
 */
public final class PasswordResetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the key name in the BindsModule counterpart for this view model.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.login.PasswordResetViewModel";

  /**
   * Ties the class name string to the real type.
   */
  static PasswordResetViewModel keepFieldType;
}
