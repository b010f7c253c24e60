/*
 * Registers SpielplanViewModel in two Dagger map multibindings under the same lazy class key:
 * BindsModule maps it to the injected view model as a ViewModel, and KeyModule maps it to the
 * constant true.
 */
package de.valvitor.ui.screens.spielplan;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SpielplanViewModel_HiltModules {
  /**
   * Only a container for the nested modules, never instantiated.
   */
  private SpielplanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SpielplanViewModel.class)
    public abstract ViewModel binds(SpielplanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SpielplanViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
