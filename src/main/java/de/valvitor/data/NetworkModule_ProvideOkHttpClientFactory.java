/*
 * Supplies the OkHttpClient for Dagger from four dependencies: a Context, the AuthInterceptor, the
 * AccessTokenAuthenticator and the HTTP Cache. get() resolves each provider and calls
 * provideOkHttpClient, which forwards to NetworkModule.INSTANCE and rejects a null result. How
 * these parts are wired into the client is decided in NetworkModule.
 */
package de.valvitor.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider;

  // All four providers stay unresolved until get(), so building this factory creates none of its
  // dependencies.
  private final Provider<Cache> cacheProvider;

  private NetworkModule_ProvideOkHttpClientFactory(Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      Provider<Cache> cacheProvider) {
    this.contextProvider = contextProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.accessTokenAuthenticatorProvider = accessTokenAuthenticatorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the arguments left to right, so the providers are called in the order
    // context, interceptor, authenticator, cache. If one of them throws, the later ones are never
    // resolved.
    return provideOkHttpClient(contextProvider.get(), authInterceptorProvider.get(), accessTokenAuthenticatorProvider.get(), cacheProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(Provider<Context> contextProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<AccessTokenAuthenticator> accessTokenAuthenticatorProvider,
      Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(contextProvider, authInterceptorProvider, accessTokenAuthenticatorProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(Context context,
      AuthInterceptor authInterceptor, AccessTokenAuthenticator accessTokenAuthenticator,
      Cache cache) {
    // A null from the module method ends in a NullPointerException here rather than in a null
    // client being handed out.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(context, authInterceptor, accessTokenAuthenticator, cache));
  }
}
