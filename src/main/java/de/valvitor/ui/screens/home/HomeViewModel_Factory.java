/*
 * Builds HomeViewModel instances for Dagger from a home repository and a layout-preferences
 * object. create captures both providers once. Every get call then takes a fresh value from each
 * and passes them to newInstance, which calls the two-argument constructor.
 */
package de.valvitor.ui.screens.home;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.HomeLayoutPreferences;
import de.valvitor.repositories.HomeRepository;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<HomeRepository> repositoryProvider;

  private final Provider<HomeLayoutPreferences> layoutPreferencesProvider;

  private HomeViewModel_Factory(Provider<HomeRepository> repositoryProvider,
      Provider<HomeLayoutPreferences> layoutPreferencesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.layoutPreferencesProvider = layoutPreferencesProvider;
  }

  @Override
  public HomeViewModel get() {
    // The repository comes first and the layout preferences second, matching newInstance's
    // parameter order. Each call queries both providers again, so whether objects are shared
    // depends on the providers' bindings.
    return newInstance(repositoryProvider.get(), layoutPreferencesProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<HomeRepository> repositoryProvider,
      Provider<HomeLayoutPreferences> layoutPreferencesProvider) {
    return new HomeViewModel_Factory(repositoryProvider, layoutPreferencesProvider);
  }

  /**
   * Callers that already hold both dependencies can use this directly to build the view model
   * without any providers.
   */
  public static HomeViewModel newInstance(HomeRepository repository,
      HomeLayoutPreferences layoutPreferences) {
    return new HomeViewModel(repository, layoutPreferences);
  }
}
