/*
 * Adds GalleryViewModel to two Dagger maps keyed by its class. BindsModule supplies the injected
 * view model as a ViewModel value. KeyModule supplies true under the same key, so the class is
 * listed in the key map on its own.
 */
package de.valvitor.ui.screens.gallery;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A utility class to provide @Binds module methods and KeyModule module methods.
 */
public final class GalleryViewModel_HiltModules {
  private GalleryViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GalleryViewModel.class)
    public abstract ViewModel binds(GalleryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GalleryViewModel.class)
    public static boolean provide() {
      // Constant marker: only the entry under GalleryViewModel's key matters, not this value.
      return true;
    }
  }
}
