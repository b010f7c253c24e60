/*
 * Builds NewsletterViewModel instances for Dagger. create wraps a provider of
 * NewsletterRepository, and each get call pulls a repository from that provider and passes it to
 * newInstance, which calls the constructor directly.
 */
package de.valvitor.ui.screens.newsletter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.NewsletterRepository;

public final class NewsletterViewModel_Factory implements Factory<NewsletterViewModel> {
  private final Provider<NewsletterRepository> repositoryProvider;

  private NewsletterViewModel_Factory(Provider<NewsletterRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NewsletterViewModel get() {
    // Builds a new view model on every call. Whether the repository instance is shared depends on
    // how its provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static NewsletterViewModel_Factory create(
      Provider<NewsletterRepository> repositoryProvider) {
    return new NewsletterViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a view model can be built from a ready repository without a provider.
   */
  public static NewsletterViewModel newInstance(NewsletterRepository repository) {
    return new NewsletterViewModel(repository);
  }
}
