/*
 * Declares two Dagger modules that each add an entry, keyed by the NewsletterConfirmViewModel
 * class, to a class-keyed multibinding map. BindsModule maps the key to the view model as a
 * ViewModel, and KeyModule maps the same key to true.
 */
package de.valvitor.ui.screens.newsletter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NewsletterConfirmViewModel_HiltModules {
  /**
   * Private, so only the nested modules are used.
   */
  private NewsletterConfirmViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract with no body. Dagger reads its signature to route the ViewModel map entry to the
     * NewsletterConfirmViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NewsletterConfirmViewModel.class)
    public abstract ViewModel binds(NewsletterConfirmViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NewsletterConfirmViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
