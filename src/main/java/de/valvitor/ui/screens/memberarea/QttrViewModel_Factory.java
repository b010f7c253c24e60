/*
 * Creates QttrViewModel objects for Dagger from three providers: one for MemberAreaRepository, one
 * for LoginRepository and one for ConnectivityMonitor. create() stores all three. Each get() pulls
 * one value from each provider and passes them to newInstance, which calls the QttrViewModel
 * constructor with them in the same order.
 */
package de.valvitor.ui.screens.memberarea;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.data.ConnectivityMonitor;
import de.valvitor.repositories.LoginRepository;
import de.valvitor.repositories.MemberAreaRepository;

public final class QttrViewModel_Factory implements Factory<QttrViewModel> {
  private final Provider<MemberAreaRepository> repositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private QttrViewModel_Factory(Provider<MemberAreaRepository> repositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public QttrViewModel get() {
    // The order matters: member-area repository, then login repository, then monitor, exactly as
    // the constructor expects. Since the two repository parameters have different types, a swap
    // would not compile. The providers are asked again on each call.
    return newInstance(repositoryProvider.get(), loginRepositoryProvider.get(), connectivityMonitorProvider.get());
  }

  public static QttrViewModel_Factory create(Provider<MemberAreaRepository> repositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    return new QttrViewModel_Factory(repositoryProvider, loginRepositoryProvider, connectivityMonitorProvider);
  }

  /**
   * Builds the view model straight from supplied dependencies, without the factory's providers.
   */
  public static QttrViewModel newInstance(MemberAreaRepository repository,
      LoginRepository loginRepository, ConnectivityMonitor connectivityMonitor) {
    return new QttrViewModel(repository, loginRepository, connectivityMonitor);
  }
}
