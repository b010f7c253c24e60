/*
 * Builds SecureOfflineCache objects for Dagger from a Context and a Moshi. get() resolves both
 * providers, and newInstance() passes them to the constructor in that order.
 */
package de.valvitor.data;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SecureOfflineCache_Factory implements Factory<SecureOfflineCache> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  // Only stores the providers; nothing is built until get() runs.
  private SecureOfflineCache_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SecureOfflineCache get() {
    // Each call returns a new SecureOfflineCache. Whether one instance is shared depends on how
    // the caller wraps this factory.
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  public static SecureOfflineCache_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new SecureOfflineCache_Factory(contextProvider, moshiProvider);
  }

  public static SecureOfflineCache newInstance(Context context, Moshi moshi) {
    return new SecureOfflineCache(context, moshi);
  }
}
