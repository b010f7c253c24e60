/*
 * Creates MannschaftenViewModel objects for Dagger. create() stores a Provider of
 * MannschaftenRepository, and each get() pulls a repository from it and passes it to newInstance,
 * which calls the constructor directly.
 */
package de.valvitor.ui.screens.mannschaften;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.MannschaftenRepository;

public final class MannschaftenViewModel_Factory implements Factory<MannschaftenViewModel> {
  private final Provider<MannschaftenRepository> repositoryProvider;

  private MannschaftenViewModel_Factory(Provider<MannschaftenRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MannschaftenViewModel get() {
    // The provider is queried on every get(), so whether view models share one repository depends
    // on how the repository is bound.
    return newInstance(repositoryProvider.get());
  }

  public static MannschaftenViewModel_Factory create(
      Provider<MannschaftenRepository> repositoryProvider) {
    return new MannschaftenViewModel_Factory(repositoryProvider);
  }

  public static MannschaftenViewModel newInstance(MannschaftenRepository repository) {
    return new MannschaftenViewModel(repository);
  }
}
