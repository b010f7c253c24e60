/*
 * Builds PublicConfigViewModel instances for dependency injection: create stores a repository
 * provider, and each get call takes a repository from it and hands it to newInstance, which runs
 * the constructor.
 */
package de.valvitor.ui.screens.publicpages;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.PublicPagesRepository;

public final class PublicConfigViewModel_Factory implements Factory<PublicConfigViewModel> {
  private final Provider<PublicPagesRepository> repositoryProvider;

  private PublicConfigViewModel_Factory(Provider<PublicPagesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PublicConfigViewModel get() {
    // The provider is asked again on every call, so each call yields a new view model with
    // whatever repository the provider returns then.
    return newInstance(repositoryProvider.get());
  }

  public static PublicConfigViewModel_Factory create(
      Provider<PublicPagesRepository> repositoryProvider) {
    return new PublicConfigViewModel_Factory(repositoryProvider);
  }

  public static PublicConfigViewModel newInstance(PublicPagesRepository repository) {
    return new PublicConfigViewModel(repository);
  }
}
