/*
 * Places LoginViewModel into two Dagger maps keyed by its class. BindsModule contributes the
 * injected instance as a ViewModel value. KeyModule contributes true under that key, which marks
 * the class as registered without instantiating it.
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
public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public abstract ViewModel binds(LoginViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LoginViewModel.class)
    public static boolean provide() {
      // Fixed marker value; the key, not this boolean, carries the information.
      return true;
    }
  }
}
