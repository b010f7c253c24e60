/*
 * Builds PublicPagesRepository objects for Dagger. Each get() resolves the ApiService provider and
 * passes it to newInstance(), which calls the constructor.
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
public final class PublicPagesRepository_Factory implements Factory<PublicPagesRepository> {
  private final Provider<ApiService> apiProvider;

  // The constructor is private, so create() is the only way in; it stores the provider unchanged.
  private PublicPagesRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PublicPagesRepository get() {
    // Each call returns a new repository, because no instance is kept here.
    return newInstance(apiProvider.get());
  }

  public static PublicPagesRepository_Factory create(Provider<ApiService> apiProvider) {
    return new PublicPagesRepository_Factory(apiProvider);
  }

  public static PublicPagesRepository newInstance(ApiService api) {
    return new PublicPagesRepository(api);
  }
}
