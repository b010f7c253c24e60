/*
 * Builds SpielsystemeViewModel instances for dependency injection: create keeps a repository
 * provider, and each get call pulls a repository from it and passes it to newInstance, which calls
 * the constructor.
 */
package de.valvitor.ui.screens.publicpages;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.PublicPagesRepository;

public final class SpielsystemeViewModel_Factory implements Factory<SpielsystemeViewModel> {
  private final Provider<PublicPagesRepository> repositoryProvider;

  private SpielsystemeViewModel_Factory(Provider<PublicPagesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpielsystemeViewModel get() {
    // Every call builds a fresh view model; whether the repository is shared between them depends
    // only on the provider that was passed to create.
    return newInstance(repositoryProvider.get());
  }

  public static SpielsystemeViewModel_Factory create(
      Provider<PublicPagesRepository> repositoryProvider) {
    return new SpielsystemeViewModel_Factory(repositoryProvider);
  }

  public static SpielsystemeViewModel newInstance(PublicPagesRepository repository) {
    return new SpielsystemeViewModel(repository);
  }
}
