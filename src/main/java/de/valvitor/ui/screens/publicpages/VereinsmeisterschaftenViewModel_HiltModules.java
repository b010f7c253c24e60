/*
 * Binds VereinsmeisterschaftenViewModel into two Dagger map multibindings under one lazy class
 * key: BindsModule supplies the injected view model as a ViewModel, while KeyModule supplies the
 * constant true for the same key.
 */
package de.valvitor.ui.screens.publicpages;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VereinsmeisterschaftenViewModel_HiltModules {
  /**
   * Just a holder for the nested modules; the private constructor prevents instances.
   */
  private VereinsmeisterschaftenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VereinsmeisterschaftenViewModel.class)
    public abstract ViewModel binds(VereinsmeisterschaftenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VereinsmeisterschaftenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
