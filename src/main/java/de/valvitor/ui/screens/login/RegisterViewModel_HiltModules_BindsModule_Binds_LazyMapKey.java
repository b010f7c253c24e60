package de.valvitor.ui.screens.login;

/**
 * A class to make sure @Binds and @Provides for the same @HiltViewModel also have the same lazy class name.
 */
public final class RegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the key name in the KeyModule counterpart, or the two maps would disagree.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.login.RegisterViewModel";

  /**
   * Refers to the type by field so the string stays tied to the real class.
   */
  static RegisterViewModel keepFieldType;
}
