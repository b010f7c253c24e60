/*
 * Builds LoginRepository objects for Dagger from three dependencies: the ApiService, an
 * AuthRepository and a SessionRefresher. create() stores the three providers, get() resolves them,
 * and newInstance() passes them to the constructor in that same order.
 */
package de.valvitor.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.data.ApiService;
import de.valvitor.data.SessionRefresher;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LoginRepository_Factory implements Factory<LoginRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SessionRefresher> sessionRefresherProvider;

  private LoginRepository_Factory(Provider<ApiService> apiProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionRefresher> sessionRefresherProvider) {
    this.apiProvider = apiProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.sessionRefresherProvider = sessionRefresherProvider;
  }

  @Override
  public LoginRepository get() {
    // Arguments are evaluated left to right, so the providers run in the order api,
    // authRepository, sessionRefresher, each once per call. If one throws, the later ones are not
    // resolved.
    return newInstance(apiProvider.get(), authRepositoryProvider.get(), sessionRefresherProvider.get());
  }

  public static LoginRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<SessionRefresher> sessionRefresherProvider) {
    return new LoginRepository_Factory(apiProvider, authRepositoryProvider, sessionRefresherProvider);
  }

  // The parameter order must match the LoginRepository constructor, because both get() and direct
  // callers rely on it.
  public static LoginRepository newInstance(ApiService api, AuthRepository authRepository,
      SessionRefresher sessionRefresher) {
    return new LoginRepository(api, authRepository, sessionRefresher);
  }
}
