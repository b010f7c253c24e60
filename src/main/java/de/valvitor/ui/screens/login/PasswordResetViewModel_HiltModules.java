/*
 * Registers PasswordResetViewModel under its class key in two Dagger map multibindings.
 * BindsModule maps the key to the injected view model as a ViewModel. KeyModule maps the same key
 * to true, which lets the class be listed as present without creating it.
 */
package de.valvitor.ui.screens.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A utility class to provide @Binds module methods and KeyModule module methods.
 */
public final class PasswordResetViewModel_HiltModules {
  private PasswordResetViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PasswordResetViewModel.class)
    public abstract ViewModel binds(PasswordResetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PasswordResetViewModel.class)
    public static boolean provide() {
      // Only the presence of this entry under the class key matters.
      return true;
    }
  }
}
