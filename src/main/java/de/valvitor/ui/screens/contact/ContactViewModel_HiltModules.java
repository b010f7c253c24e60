/*
 * Registers ContactViewModel under its class key in two Dagger map multibindings. BindsModule maps
 * the key to the injected view model, typed as ViewModel. KeyModule maps the same key to true, so
 * the class can be found in a key set without building the view model.
 */
package de.valvitor.ui.screens.contact;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A utility class to provide @Binds module methods and KeyModule module methods.
 */
public final class ContactViewModel_HiltModules {
  private ContactViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContactViewModel.class)
    public abstract ViewModel binds(ContactViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContactViewModel.class)
    public static boolean provide() {
      // The map entry's presence under the key carries the meaning; the value is a fixed true.
      return true;
    }
  }
}
