/*
 * Declares two Dagger modules that each add an entry, keyed by the MembershipViewModel class, to a
 * class-keyed multibinding map. BindsModule maps the key to the view model as a ViewModel, and
 * KeyModule maps the same key to true.
 */
package de.valvitor.ui.screens.membership;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MembershipViewModel_HiltModules {
  /**
   * Private, so the holder class is never instantiated and only its nested modules are used.
   */
  private MembershipViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body. Dagger reads its signature to route the ViewModel map entry to the
     * MembershipViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MembershipViewModel.class)
    public abstract ViewModel binds(MembershipViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MembershipViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
