/*
 * Builds LoginViewModel instances for Dagger from a login repository and a passkey repository.
 * create stores the two providers. Each get call resolves both of them and passes the results to
 * newInstance, which calls the constructor with the login repository first.
 */
package de.valvitor.ui.screens.login;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.LoginRepository;
import de.valvitor.repositories.PasskeyRepository;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<LoginRepository> repositoryProvider;

  private final Provider<PasskeyRepository> passkeyRepositoryProvider;

  private LoginViewModel_Factory(Provider<LoginRepository> repositoryProvider,
      Provider<PasskeyRepository> passkeyRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.passkeyRepositoryProvider = passkeyRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // Both providers are resolved on every call rather than once in create. Lifetime and sharing
    // therefore follow the providers' own bindings.
    return newInstance(repositoryProvider.get(), passkeyRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginRepository> repositoryProvider,
      Provider<PasskeyRepository> passkeyRepositoryProvider) {
    return new LoginViewModel_Factory(repositoryProvider, passkeyRepositoryProvider);
  }

  /**
   * Static entry point for building the view model from ready repositories, for example when the
   * providers are not needed.
   */
  public static LoginViewModel newInstance(LoginRepository repository,
      PasskeyRepository passkeyRepository) {
    return new LoginViewModel(repository, passkeyRepository);
  }
}
