/*
 * Builds NavigationViewModel instances for dependency injection from five providers: four
 * repositories (Mannschaften, Gallery, Login, Auth) and a connectivity monitor. create stores the
 * providers without resolving them, and get resolves each one and passes the results to
 * newInstance, which calls the constructor. newInstance can also be called on its own with
 * dependencies already at hand, which skips the providers entirely.
 */
package de.valvitor.ui.navigation;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.data.ConnectivityMonitor;
import de.valvitor.repositories.AuthRepository;
import de.valvitor.repositories.GalleryRepository;
import de.valvitor.repositories.LoginRepository;
import de.valvitor.repositories.MannschaftenRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class NavigationViewModel_Factory implements Factory<NavigationViewModel> {
  // Providers are held instead of resolved values, so dependencies are looked up only when get
  // runs and again on every later call.
  private final Provider<MannschaftenRepository> mannschaftenRepositoryProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  // Private so instances come only through create; the five arguments are passed by position here,
  // in create and in newInstance, so their order must match the constructor's parameters.
  private NavigationViewModel_Factory(
      Provider<MannschaftenRepository> mannschaftenRepositoryProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    this.mannschaftenRepositoryProvider = mannschaftenRepositoryProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
  }

  @Override
  public NavigationViewModel get() {
    // Java evaluates the arguments left to right, so the providers are resolved in constructor
    // parameter order; if one throws, the later providers are not asked and no view model is
    // built.
    return newInstance(mannschaftenRepositoryProvider.get(), galleryRepositoryProvider.get(), loginRepositoryProvider.get(), authRepositoryProvider.get(), connectivityMonitorProvider.get());
  }

  public static NavigationViewModel_Factory create(
      Provider<MannschaftenRepository> mannschaftenRepositoryProvider,
      Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider) {
    return new NavigationViewModel_Factory(mannschaftenRepositoryProvider, galleryRepositoryProvider, loginRepositoryProvider, authRepositoryProvider, connectivityMonitorProvider);
  }

  // Static and provider-free, so code that already holds all five dependencies can construct the
  // view model without a factory instance.
  public static NavigationViewModel newInstance(MannschaftenRepository mannschaftenRepository,
      GalleryRepository galleryRepository, LoginRepository loginRepository,
      AuthRepository authRepository, ConnectivityMonitor connectivityMonitor) {
    return new NavigationViewModel(mannschaftenRepository, galleryRepository, loginRepository, authRepository, connectivityMonitor);
  }
}
