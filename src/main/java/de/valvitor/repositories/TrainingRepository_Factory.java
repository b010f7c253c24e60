/*
 * Builds TrainingRepository instances for dependency injection: create stores a provider of
 * ApiService, and each get call takes an ApiService from that provider and passes it to
 * newInstance, which calls the constructor directly.
 */
package de.valvitor.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.data.ApiService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TrainingRepository_Factory implements Factory<TrainingRepository> {
  private final Provider<ApiService> apiProvider;

  private TrainingRepository_Factory(Provider<ApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public TrainingRepository get() {
    // The provider is asked again on every call, so nothing is cached here and each call returns a
    // new repository.
    return newInstance(apiProvider.get());
  }

  public static TrainingRepository_Factory create(Provider<ApiService> apiProvider) {
    return new TrainingRepository_Factory(apiProvider);
  }

  public static TrainingRepository newInstance(ApiService api) {
    return new TrainingRepository(api);
  }
}
