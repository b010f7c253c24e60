/*
 * Builds AuthInterceptor objects for Dagger. Each get() reads an AuthRepository from its provider
 * and hands it to newInstance(), which calls the constructor.
 */
package de.valvitor.data;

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
public final class AuthInterceptor_Factory implements Factory<AuthInterceptor> {
  private final Provider<AuthRepository> authRepositoryProvider;

  // The constructor is private, so create() is the only way to obtain this factory.
  private AuthInterceptor_Factory(Provider<AuthRepository> authRepositoryProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Every call resolves the repository again and returns a new interceptor, because no instance
    // is kept here.
    return newInstance(authRepositoryProvider.get());
  }

  public static AuthInterceptor_Factory create(Provider<AuthRepository> authRepositoryProvider) {
    return new AuthInterceptor_Factory(authRepositoryProvider);
  }

  public static AuthInterceptor newInstance(AuthRepository authRepository) {
    return new AuthInterceptor(authRepository);
  }
}
