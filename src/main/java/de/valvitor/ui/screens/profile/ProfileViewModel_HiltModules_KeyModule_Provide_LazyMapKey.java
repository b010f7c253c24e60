/*
 * Keeps the fully qualified name of the class used as the KeyModule map key, as a plain string.
 */
package de.valvitor.ui.screens.profile;

public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned here, so it stays null and only references the view model type.
   */
  static ProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "de.valvitor.ui.screens.profile.ProfileViewModel";
}
