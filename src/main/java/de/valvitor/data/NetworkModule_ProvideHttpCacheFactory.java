/*
 * Supplies the OkHttp Cache for Dagger. Each get() resolves the Context provider and delegates to
 * NetworkModule.INSTANCE.provideHttpCache, so the logic for building the cache stays in
 * NetworkModule.
 */
package de.valvitor.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final Provider<Context> contextProvider;

  private NetworkModule_ProvideHttpCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideHttpCache(contextProvider.get());
  }

  public static NetworkModule_ProvideHttpCacheFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideHttpCacheFactory(contextProvider);
  }

  public static Cache provideHttpCache(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // no null Cache reaches an injection site.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpCache(context));
  }
}
