/*
 * Builds NewsletterConfirmViewModel instances for Dagger. create wraps a provider of
 * NewsletterRepository, and each get call pulls a repository from that provider and passes it to
 * newInstance, which calls the constructor directly.
 */
package de.valvitor.ui.screens.newsletter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.NewsletterRepository;

public final class NewsletterConfirmViewModel_Factory implements Factory<NewsletterConfirmViewModel> {
  private final Provider<NewsletterRepository> repositoryProvider;

  /**
   * Private, so instances come only from create.
   */
  private NewsletterConfirmViewModel_Factory(Provider<NewsletterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewsletterConfirmViewModel get() {
    // Builds a new view model on every call. Whether the repository instance is shared depends on
    // how its provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static NewsletterConfirmViewModel_Factory create(
      Provider<NewsletterRepository> repositoryProvider) {
    return new NewsletterConfirmViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a view model can be built from a ready repository without a provider.
   */
  public static NewsletterConfirmViewModel newInstance(NewsletterRepository repository) {
    return new NewsletterConfirmViewModel(repository);
  }
}
