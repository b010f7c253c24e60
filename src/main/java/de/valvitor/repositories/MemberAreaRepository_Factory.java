/*
 * Builds MemberAreaRepository objects for Dagger from the ApiService and the SecureOfflineCache,
 * the same inputs CmsRepository_Factory uses. get() resolves both providers, and newInstance()
 * calls the constructor with them.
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
public final class MemberAreaRepository_Factory implements Factory<MemberAreaRepository> {
  private final Provider<ApiService> apiProvider;

  // Provider for the type that SecureOfflineCache_Factory builds.
  private final Provider<SecureOfflineCache> cacheProvider;

  private MemberAreaRepository_Factory(Provider<ApiService> apiProvider,
      Provider<SecureOfflineCache> cacheProvider) {
    this.apiProvider = apiProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public MemberAreaRepository get() {
    // The api is resolved first and the cache second. Both are resolved again on each call, and
    // each call produces a new repository.
    return newInstance(apiProvider.get(), cacheProvider.get());
  }

  public static MemberAreaRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<SecureOfflineCache> cacheProvider) {
    return new MemberAreaRepository_Factory(apiProvider, cacheProvider);
  }

  public static MemberAreaRepository newInstance(ApiService api, SecureOfflineCache cache) {
    return new MemberAreaRepository(api, cache);
  }
}
