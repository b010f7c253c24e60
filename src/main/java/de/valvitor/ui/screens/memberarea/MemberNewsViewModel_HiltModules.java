/*
 * Puts MemberNewsViewModel into two Dagger maps that share one lazy class key. BindsModule's entry
 * is the injected instance as a ViewModel, and KeyModule's entry is the constant true.
 */
package de.valvitor.ui.screens.memberarea;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MemberNewsViewModel_HiltModules {
  /**
   * Private constructor; only the nested modules carry bindings.
   */
  private MemberNewsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MemberNewsViewModel.class)
    public abstract ViewModel binds(MemberNewsViewModel memberNewsViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MemberNewsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
