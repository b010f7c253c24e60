/*
 * Keeps the fully qualified name of the class used as the BindsModule map key, as a plain string.
 */
package de.valvitor.ui.screens.newsletter;

public final class NewsletterConfirmViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Never assigned here, so it stays null and only references the view model type.
   */
  static NewsletterConfirmViewModel keepFieldType;

  public static String lazyClassKeyName = "de.valvitor.ui.screens.newsletter.NewsletterConfirmViewModel";
}
