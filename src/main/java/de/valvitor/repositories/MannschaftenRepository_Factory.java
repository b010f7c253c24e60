/*
 * Builds MannschaftenRepository objects for Dagger. Each get() resolves the ApiService provider
 * and passes it to newInstance(), which calls the constructor.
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
public final class MannschaftenRepository_Factory implements Factory<MannschaftenRepository> {
  // The provider is kept unresolved until get(), so creating the factory builds no ApiService.
  private final Provider<ApiService> apiProvider;

  private MannschaftenRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MannschaftenRepository get() {
    // Returns a new repository on every call; keeping one shared instance is left to whatever
    // wraps this factory.
    return newInstance(apiProvider.get());
  }

  public static MannschaftenRepository_Factory create(Provider<ApiService> apiProvider) {
    return new MannschaftenRepository_Factory(apiProvider);
  }

  public static MannschaftenRepository newInstance(ApiService api) {
    return new MannschaftenRepository(api);
  }
}
