/*
 * Builds CmsRepository objects for Dagger from the ApiService and the SecureOfflineCache. get()
 * resolves both providers, and newInstance() passes them to the constructor, api first and cache
 * second.
 */
package de.valvitor.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.data.ApiService;
import de.valvitor.data.SecureOfflineCache;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CmsRepository_Factory implements Factory<CmsRepository> {
  private final Provider<ApiService> apiProvider;

  // Provider of SecureOfflineCache, the type that SecureOfflineCache_Factory builds.
  private final Provider<SecureOfflineCache> cacheProvider;

  private CmsRepository_Factory(Provider<ApiService> apiProvider,
      Provider<SecureOfflineCache> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CmsRepository get() {
    // Both providers are asked again on every call, so each call returns a new repository.
    return newInstance(apiProvider.get(), cacheProvider.get());
  }

  public static CmsRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<SecureOfflineCache> cacheProvider) {
    return new CmsRepository_Factory(apiProvider, cacheProvider);
  }

  public static CmsRepository newInstance(ApiService api, SecureOfflineCache cache) {
    return new CmsRepository(api, cache);
  }
}
