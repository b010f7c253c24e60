/*
 * Builds GalleryViewModel instances for Dagger from two dependencies, a gallery repository and a
 * login repository. create keeps both providers. Each get call fetches one value from each
 * provider and hands them to newInstance, which passes them to the constructor in that order.
 */
package de.valvitor.ui.screens.gallery;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.GalleryRepository;
import de.valvitor.repositories.LoginRepository;

public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  private final Provider<GalleryRepository> repoProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  private GalleryViewModel_Factory(Provider<GalleryRepository> repoProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.repoProvider = repoProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public GalleryViewModel get() {
    // The gallery repository is fetched before the login repository, and both are fetched fresh on
    // each call. Whether the same objects come back each time depends on how those providers are
    // bound.
    return newInstance(repoProvider.get(), loginRepositoryProvider.get());
  }

  public static GalleryViewModel_Factory create(Provider<GalleryRepository> repoProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new GalleryViewModel_Factory(repoProvider, loginRepositoryProvider);
  }

  /**
   * Static, so code that already holds both repositories can build the view model without any
   * providers.
   */
  public static GalleryViewModel newInstance(GalleryRepository repo,
      LoginRepository loginRepository) {
    return new GalleryViewModel(repo, loginRepository);
  }
}
