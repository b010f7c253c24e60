/*
 * Builds HomeRepository objects for Dagger. Each get() resolves the ApiService provider and passes
 * the result to newInstance().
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
public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<ApiService> apiProvider;

  private HomeRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public HomeRepository get() {
    // No instance is cached here, so every call yields a new repository.
    return newInstance(apiProvider.get());
  }

  public static HomeRepository_Factory create(Provider<ApiService> apiProvider) {
    return new HomeRepository_Factory(apiProvider);
  }

  // A plain constructor call, usable without Dagger.
  public static HomeRepository newInstance(ApiService api) {
    return new HomeRepository(api);
  }
}
