/*
 * Builds ContactRepository objects for Dagger. Each get() resolves the ApiService provider and
 * passes the result to newInstance(), which calls the constructor.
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
public final class ContactRepository_Factory implements Factory<ContactRepository> {
  // Resolution waits until get(), so creating this factory touches no ApiService.
  private final Provider<ApiService> apiProvider;

  private ContactRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ContactRepository get() {
    return newInstance(apiProvider.get());
  }

  public static ContactRepository_Factory create(Provider<ApiService> apiProvider) {
    return new ContactRepository_Factory(apiProvider);
  }

  // Usable without a provider when an ApiService is already at hand.
  public static ContactRepository newInstance(ApiService api) {
    return new ContactRepository(api);
  }
}
