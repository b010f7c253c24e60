/*
 * Builds MembershipViewModel instances for Dagger. create wraps a provider of
 * MembershipRepository, and each get call pulls a repository from that provider and passes it to
 * newInstance, which calls the constructor directly.
 */
package de.valvitor.ui.screens.membership;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.MembershipRepository;

public final class MembershipViewModel_Factory implements Factory<MembershipViewModel> {
  private final Provider<MembershipRepository> repositoryProvider;

  private MembershipViewModel_Factory(Provider<MembershipRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MembershipViewModel get() {
    // Builds a new view model on every call. Whether the repository instance is shared depends on
    // how its provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static MembershipViewModel_Factory create(
      Provider<MembershipRepository> repositoryProvider) {
    return new MembershipViewModel_Factory(repositoryProvider);
  }

  /**
   * Static so a view model can be built from a ready repository without going through a provider.
   */
  public static MembershipViewModel newInstance(MembershipRepository repository) {
    return new MembershipViewModel(repository);
  }
}
