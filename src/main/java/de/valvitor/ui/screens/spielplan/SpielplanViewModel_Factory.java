/*
 * Builds SpielplanViewModel instances for dependency injection: create stores a
 * SpielplanRepository provider, and each get call takes a repository from it and gives it to
 * newInstance, which runs the constructor.
 */
package de.valvitor.ui.screens.spielplan;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.SpielplanRepository;

public final class SpielplanViewModel_Factory implements Factory<SpielplanViewModel> {
  private final Provider<SpielplanRepository> repositoryProvider;

  private SpielplanViewModel_Factory(Provider<SpielplanRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpielplanViewModel get() {
    // A new view model is built on each call, using whatever repository the provider returns at
    // that moment.
    return newInstance(repositoryProvider.get());
  }

  public static SpielplanViewModel_Factory create(
      Provider<SpielplanRepository> repositoryProvider) {
    return new SpielplanViewModel_Factory(repositoryProvider);
  }

  public static SpielplanViewModel newInstance(SpielplanRepository repository) {
    return new SpielplanViewModel(repository);
  }
}
