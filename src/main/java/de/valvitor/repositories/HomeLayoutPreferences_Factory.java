/*
 * Builds HomeLayoutPreferences objects for Dagger from a Context and a Moshi. get() resolves both
 * and newInstance() hands them to the constructor. Its inputs match those of
 * SecureOfflineCache_Factory, but the two factories share no state.
 */
package de.valvitor.repositories;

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
public final class HomeLayoutPreferences_Factory implements Factory<HomeLayoutPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  private HomeLayoutPreferences_Factory(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public HomeLayoutPreferences get() {
    // Each call builds a new HomeLayoutPreferences, and the Context is resolved before the Moshi.
    return newInstance(contextProvider.get(), moshiProvider.get());
  }

  public static HomeLayoutPreferences_Factory create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new HomeLayoutPreferences_Factory(contextProvider, moshiProvider);
  }

  // For callers that already hold a Context and a Moshi and need no provider lookup.
  public static HomeLayoutPreferences newInstance(Context context, Moshi moshi) {
    return new HomeLayoutPreferences(context, moshi);
  }
}
