/*
 * Creates VereinsmeisterschaftenViewModel instances for dependency injection: create wraps a
 * repository provider, and get asks that provider for a repository on each call and passes it to
 * newInstance, which invokes the constructor.
 */
package de.valvitor.ui.screens.publicpages;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.PublicPagesRepository;

public final class VereinsmeisterschaftenViewModel_Factory implements Factory<VereinsmeisterschaftenViewModel> {
  private final Provider<PublicPagesRepository> repositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private VereinsmeisterschaftenViewModel_Factory(
      Provider<PublicPagesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VereinsmeisterschaftenViewModel get() {
    // No view model is cached here; each call constructs a new one with the repository the
    // provider currently returns.
    return newInstance(repositoryProvider.get());
  }

  public static VereinsmeisterschaftenViewModel_Factory create(
      Provider<PublicPagesRepository> repositoryProvider) {
    return new VereinsmeisterschaftenViewModel_Factory(repositoryProvider);
  }

  public static VereinsmeisterschaftenViewModel newInstance(PublicPagesRepository repository) {
    return new VereinsmeisterschaftenViewModel(repository);
  }
}
