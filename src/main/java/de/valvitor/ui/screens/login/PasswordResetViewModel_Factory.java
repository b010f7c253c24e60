/*
 * Builds PasswordResetViewModel instances for Dagger from a single login repository. create wraps
 * the provider. Each get call resolves the provider once and passes the repository to newInstance,
 * which calls the constructor.
 */
package de.valvitor.ui.screens.login;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.LoginRepository;

public final class PasswordResetViewModel_Factory implements Factory<PasswordResetViewModel> {
  private final Provider<LoginRepository> repositoryProvider;

  private PasswordResetViewModel_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PasswordResetViewModel get() {
    // The repository is resolved on each call, so separate view models may or may not share it,
    // depending on the provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static PasswordResetViewModel_Factory create(
      Provider<LoginRepository> repositoryProvider) {
    return new PasswordResetViewModel_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller holding a repository can build the view model without a provider.
   */
  public static PasswordResetViewModel newInstance(LoginRepository repository) {
    return new PasswordResetViewModel(repository);
  }
}
