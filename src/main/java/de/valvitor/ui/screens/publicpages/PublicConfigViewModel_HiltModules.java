/*
 * Registers PublicConfigViewModel in two Dagger map multibindings under the same lazy class key:
 * BindsModule maps it to the injected view model as a ViewModel, and KeyModule maps it to the
 * constant true.
 */
package de.valvitor.ui.screens.publicpages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PublicConfigViewModel_HiltModules {
  /**
   * Only a holder for the two nested modules and never instantiated.
   */
  private PublicConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PublicConfigViewModel.class)
    public abstract ViewModel binds(PublicConfigViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PublicConfigViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
