/*
 * Builds PasskeyRepository objects for Dagger from the ApiService and an AuthRepository. get()
 * resolves both providers, and newInstance() passes them to the constructor. The declared type is
 * AuthRepository rather than AuthRepositoryImpl, so which object arrives is decided by bindings
 * outside this class.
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
public final class PasskeyRepository_Factory implements Factory<PasskeyRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private PasskeyRepository_Factory(Provider<ApiService> apiProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public PasskeyRepository get() {
    // The api is resolved before the repository, and both are resolved again on every call.
    return newInstance(apiProvider.get(), authRepositoryProvider.get());
  }

  public static PasskeyRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new PasskeyRepository_Factory(apiProvider, authRepositoryProvider);
  }

  public static PasskeyRepository newInstance(ApiService api, AuthRepository authRepository) {
    return new PasskeyRepository(api, authRepository);
  }
}
