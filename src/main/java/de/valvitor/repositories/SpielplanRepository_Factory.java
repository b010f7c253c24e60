/*
 * Builds SpielplanRepository objects for Dagger. Each get() resolves the ApiService provider and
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
public final class SpielplanRepository_Factory implements Factory<SpielplanRepository> {
  // The provider is held unresolved, so the ApiService is fetched only inside get(), once per
  // call.
  private final Provider<ApiService> apiProvider;

  private SpielplanRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SpielplanRepository get() {
    return newInstance(apiProvider.get());
  }

  public static SpielplanRepository_Factory create(Provider<ApiService> apiProvider) {
    return new SpielplanRepository_Factory(apiProvider);
  }

  // A plain constructor call for callers that already have an ApiService.
  public static SpielplanRepository newInstance(ApiService api) {
    return new SpielplanRepository(api);
  }
}
