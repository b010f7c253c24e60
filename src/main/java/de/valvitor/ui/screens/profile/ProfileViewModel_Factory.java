/*
 * Builds ProfileViewModel instances for Dagger from two providers, one for ProfileRepository and
 * one for PasskeyRepository. create stores both providers. Each get call pulls one instance from
 * each provider and hands the pair to newInstance, which calls the constructor with the profile
 * repository first and the passkey repository second.
 */
package de.valvitor.ui.screens.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.PasskeyRepository;
import de.valvitor.repositories.ProfileRepository;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ProfileRepository> repositoryProvider;

  private final Provider<PasskeyRepository> passkeyRepositoryProvider;

  /**
   * Private, so instances come only from create. Both providers are kept for the factory's whole
   * life.
   */
  private ProfileViewModel_Factory(Provider<ProfileRepository> repositoryProvider,
      Provider<PasskeyRepository> passkeyRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.passkeyRepositoryProvider = passkeyRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates arguments left to right, so the profile repository is fetched before the
    // passkey repository. The argument order must match the constructor's parameter order, because
    // each type fills only its own slot.
    return newInstance(repositoryProvider.get(), passkeyRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<ProfileRepository> repositoryProvider,
      Provider<PasskeyRepository> passkeyRepositoryProvider) {
    return new ProfileViewModel_Factory(repositoryProvider, passkeyRepositoryProvider);
  }

  /**
   * Static so a view model can be built from two ready repositories without providers.
   */
  public static ProfileViewModel newInstance(ProfileRepository repository,
      PasskeyRepository passkeyRepository) {
    return new ProfileViewModel(repository, passkeyRepository);
  }
}
