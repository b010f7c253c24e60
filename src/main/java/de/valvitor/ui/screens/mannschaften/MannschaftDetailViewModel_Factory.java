/*
 * Builds MannschaftDetailViewModel instances for dependency injection from two repository
 * providers. create stores the providers. Each get call resolves both and hands them to
 * newInstance, which calls the constructor directly.
 */
package de.valvitor.ui.screens.mannschaften;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.MannschaftenRepository;
import de.valvitor.repositories.SpielplanRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class MannschaftDetailViewModel_Factory implements Factory<MannschaftDetailViewModel> {
  private final Provider<MannschaftenRepository> mannschaftenRepositoryProvider;

  private final Provider<SpielplanRepository> spielplanRepositoryProvider;

  // Private so the factory is obtained only through create; both providers stay unresolved until
  // get runs.
  private MannschaftDetailViewModel_Factory(
      Provider<MannschaftenRepository> mannschaftenRepositoryProvider,
      Provider<SpielplanRepository> spielplanRepositoryProvider) {
    this.mannschaftenRepositoryProvider = mannschaftenRepositoryProvider;
    this.spielplanRepositoryProvider = spielplanRepositoryProvider;
  }

  @Override
  public MannschaftDetailViewModel get() {
    // Arguments are evaluated left to right, so the MannschaftenRepository provider is asked
    // before the SpielplanRepository one; every call yields a new view model.
    return newInstance(mannschaftenRepositoryProvider.get(), spielplanRepositoryProvider.get());
  }

  public static MannschaftDetailViewModel_Factory create(
      Provider<MannschaftenRepository> mannschaftenRepositoryProvider,
      Provider<SpielplanRepository> spielplanRepositoryProvider) {
    return new MannschaftDetailViewModel_Factory(mannschaftenRepositoryProvider, spielplanRepositoryProvider);
  }

  // Lets callers that already hold both repositories build the view model without going through
  // any provider.
  public static MannschaftDetailViewModel newInstance(MannschaftenRepository mannschaftenRepository,
      SpielplanRepository spielplanRepository) {
    return new MannschaftDetailViewModel(mannschaftenRepository, spielplanRepository);
  }
}
