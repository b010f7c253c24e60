/*
 * Builds MembersViewModel objects for Dagger from a MemberAreaRepository provider and a
 * ConnectivityMonitor provider. create() stores them, and every get() takes one value from each
 * and forwards both to newInstance, which invokes the constructor.
 */
package de.valvitor.ui.screens.memberarea;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.data.ConnectivityMonitor;
import de.valvitor.repositories.MemberAreaRepository;

public final class MembersViewModel_Factory implements Factory<MembersViewModel> {
  private final Provider<MemberAreaRepository> repositoryProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private MembersViewModel_Factory(Provider<MemberAreaRepository> repositoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public MembersViewModel get() {
    // The order of arguments mirrors the constructor, repository then monitor. The providers are
    // queried anew each time, so the factory holds no instances of its own.
    return newInstance(repositoryProvider.get(), connectivityMonitorProvider.get());
  }

  public static MembersViewModel_Factory create(
      Provider<MemberAreaRepository> repositoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    return new MembersViewModel_Factory(repositoryProvider, connectivityMonitorProvider);
  }

  /**
   * Static path for building the view model from dependencies already in hand, bypassing the
   * providers.
   */
  public static MembersViewModel newInstance(MemberAreaRepository repository,
      ConnectivityMonitor connectivityMonitor) {
    return new MembersViewModel(repository, connectivityMonitor);
  }
}
