/*
 * Builds NewsletterRepository objects for Dagger. Each get() resolves the ApiService provider and
 * hands the result to newInstance(), which calls the constructor.
 */
package de.valvitor.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.data.ApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NewsletterRepository_Factory implements Factory<NewsletterRepository> {
  // Nothing is resolved until get() runs, and then once per call.
  private final Provider<ApiService> apiProvider;

  private NewsletterRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NewsletterRepository get() {
    return newInstance(apiProvider.get());
  }

  public static NewsletterRepository_Factory create(Provider<ApiService> apiProvider) {
    return new NewsletterRepository_Factory(apiProvider);
  }

  // Lets callers that already have an ApiService build the repository without a provider.
  public static NewsletterRepository newInstance(ApiService api) {
    return new NewsletterRepository(api);
  }
}
