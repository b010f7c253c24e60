/*
 * Builds TermineRepository objects for Dagger. Each get() resolves the ApiService provider and
 * hands it to newInstance(), which calls the constructor.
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
public final class TermineRepository_Factory implements Factory<TermineRepository> {
  private final Provider<ApiService> apiProvider;

  private TermineRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TermineRepository get() {
    // Each call returns a new repository built from a freshly resolved ApiService.
    return newInstance(apiProvider.get());
  }

  public static TermineRepository_Factory create(Provider<ApiService> apiProvider) {
    return new TermineRepository_Factory(apiProvider);
  }

  public static TermineRepository newInstance(ApiService api) {
    return new TermineRepository(api);
  }
}
