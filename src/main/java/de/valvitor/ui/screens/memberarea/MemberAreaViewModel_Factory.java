/*
 * Creates MemberAreaViewModel objects for Dagger from two providers, one for MemberAreaRepository
 * and one for ConnectivityMonitor. create() stores both providers, and each get() takes a value
 * from each one and hands both to newInstance, which calls the constructor.
 */
package de.valvitor.ui.screens.memberarea;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.data.ConnectivityMonitor;
import de.valvitor.repositories.MemberAreaRepository;

public final class MemberAreaViewModel_Factory implements Factory<MemberAreaViewModel> {
  private final Provider<MemberAreaRepository> repositoryProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private MemberAreaViewModel_Factory(Provider<MemberAreaRepository> repositoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public MemberAreaViewModel get() {
    // Arguments must follow constructor order, repository before monitor. Both providers are asked
    // again on every call, not cached in the factory.
    return newInstance(repositoryProvider.get(), connectivityMonitorProvider.get());
  }

  public static MemberAreaViewModel_Factory create(
      Provider<MemberAreaRepository> repositoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    return new MemberAreaViewModel_Factory(repositoryProvider, connectivityMonitorProvider);
  }

  /**
   * Static entry that builds the view model from objects the caller already has, without going
   * through the providers.
   */
  public static MemberAreaViewModel newInstance(MemberAreaRepository repository,
      ConnectivityMonitor connectivityMonitor) {
    return new MemberAreaViewModel(repository, connectivityMonitor);
  }
}
