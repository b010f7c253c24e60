package de.valvitor.ui.screens.gallery;

/**
 * A class to make sure @Binds and @Provides for the same @HiltViewModel also have the same lazy class name.
 */
public final class GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match the key name in the KeyModule counterpart, or the two maps would disagree.
   */
  public static String lazyClassKeyName = "de.valvitor.ui.screens.gallery.GalleryViewModel";

  /**
   * Refers to the type by field so the string stays tied to the real class.
   */
  static GalleryViewModel keepFieldType;
}
