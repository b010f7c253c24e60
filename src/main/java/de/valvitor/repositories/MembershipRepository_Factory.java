/*
 * Builds MembershipRepository objects for Dagger from the ApiService and a Context. get() resolves
 * both providers and passes them through newInstance() to the constructor.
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
public final class MembershipRepository_Factory implements Factory<MembershipRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<Context> contextProvider;

  // The constructor is private, so instances come only from create(), which stores the providers
  // unchanged.
  private MembershipRepository_Factory(Provider<ApiService> apiProvider,
      Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MembershipRepository get() {
    // The api provider runs before the context provider. Both run on every call, and a new
    // repository is returned each time.
    return newInstance(apiProvider.get(), contextProvider.get());
  }

  public static MembershipRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<Context> contextProvider) {
    return new MembershipRepository_Factory(apiProvider, contextProvider);
  }

  public static MembershipRepository newInstance(ApiService api, Context context) {
    return new MembershipRepository(api, context);
  }
}
