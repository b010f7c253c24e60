/*
 * Registers TrainingViewModel in two Dagger maps keyed lazily by its class: BindsModule maps the
 * key to the injected instance typed as ViewModel, and KeyModule maps it to a boolean.
 */
package de.valvitor.ui.screens.training;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrainingViewModel_HiltModules {
  private TrainingViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TrainingViewModel.class)
    public abstract ViewModel binds(TrainingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TrainingViewModel.class)
    public static boolean provide() {
      // The value under this key is the constant true.
      return true;
    }
  }
}
