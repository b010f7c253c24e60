/*
 * Builds TermineViewModel instances for Dagger: each get() call asks the stored provider for a
 * repository and passes it to newInstance, so every call yields a new view model.
 */
package de.valvitor.ui.screens.termine;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.TermineRepository;

public final class TermineViewModel_Factory implements Factory<TermineViewModel> {
  private final Provider<TermineRepository> repositoryProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory around a provider.
   */
  private TermineViewModel_Factory(Provider<TermineRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TermineViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static TermineViewModel_Factory create(Provider<TermineRepository> repositoryProvider) {
    return new TermineViewModel_Factory(repositoryProvider);
  }

  public static TermineViewModel newInstance(TermineRepository repository) {
    return new TermineViewModel(repository);
  }
}
