/*
 * Registers MannschaftDetailViewModel in two Dagger maps under the same lazy class key.
 * BindsModule adds the injected instance typed as ViewModel, and KeyModule adds the value true, so
 * a lookup in either map uses the same key.
 */
package de.valvitor.ui.screens.mannschaften;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MannschaftDetailViewModel_HiltModules {
  private MannschaftDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MannschaftDetailViewModel.class)
    public abstract ViewModel binds(MannschaftDetailViewModel mannschaftDetailViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MannschaftDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
