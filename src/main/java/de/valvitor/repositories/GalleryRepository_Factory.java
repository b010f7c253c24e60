/*
 * Builds GalleryRepository objects for Dagger from the ApiService and a Context. get() resolves
 * both providers, and newInstance() calls the constructor with them.
 */
package de.valvitor.repositories;

import android.content.Context;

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
public final class GalleryRepository_Factory implements Factory<GalleryRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<Context> contextProvider;

  // The constructor is private, so create() is the only entry point; it passes the providers
  // through unchanged.
  private GalleryRepository_Factory(Provider<ApiService> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GalleryRepository get() {
    // The api provider runs before the context provider. Both run again on each call, yielding a
    // new repository each time.
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  public static GalleryRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<Context> contextProvider) {
    return new GalleryRepository_Factory(apiProvider, contextProvider);
  }

  public static GalleryRepository newInstance(ApiService api, Context context) {
    return new GalleryRepository(api, context);
  }
}
