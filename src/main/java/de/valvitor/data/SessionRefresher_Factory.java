/*
 * Builds SessionRefresher objects for Dagger from an AuthRepository and a Moshi. get() resolves
 * both providers and hands them to newInstance(), which calls the constructor. The
 * AccessTokenAuthenticator and LoginRepository factories in this document both take a
 * SessionRefresher provider.
 */
package de.valvitor.data;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.AuthRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SessionRefresher_Factory implements Factory<SessionRefresher> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<Moshi> moshiProvider;

  private SessionRefresher_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public SessionRefresher get() {
    // The repository provider is called before the Moshi provider, and both are called again on
    // every get().
    return newInstance(authRepositoryProvider.get(), moshiProvider.get());
  }

  public static SessionRefresher_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<Moshi> moshiProvider) {
    return new SessionRefresher_Factory(authRepositoryProvider, moshiProvider);
  }

  public static SessionRefresher newInstance(AuthRepository authRepository, Moshi moshi) {
    return new SessionRefresher(authRepository, moshi);
  }
}
