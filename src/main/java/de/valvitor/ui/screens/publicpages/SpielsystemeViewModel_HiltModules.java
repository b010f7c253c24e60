/*
 * Adds SpielsystemeViewModel to two Dagger map multibindings keyed by the same lazy class key,
 * with BindsModule contributing the injected view model as a ViewModel and KeyModule the constant
 * true.
 */
package de.valvitor.ui.screens.publicpages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpielsystemeViewModel_HiltModules {
  /**
   * Serves only as a container for the nested modules and cannot be instantiated.
   */
  private SpielsystemeViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SpielsystemeViewModel.class)
    public abstract ViewModel binds(SpielsystemeViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SpielsystemeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
