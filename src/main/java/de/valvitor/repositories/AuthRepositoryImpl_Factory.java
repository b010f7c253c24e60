/*
 * Builds AuthRepositoryImpl objects for Dagger from a Context and a DeviceKeyManager. create()
 * keeps the two providers, get() resolves them, and newInstance() passes them to the constructor.
 */
package de.valvitor.repositories;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.security.DeviceKeyManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceKeyManager> deviceKeyManagerProvider;

  private AuthRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<DeviceKeyManager> deviceKeyManagerProvider) {
    this.contextProvider = contextProvider;
    this.deviceKeyManagerProvider = deviceKeyManagerProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Each call builds a new AuthRepositoryImpl, and the Context is resolved before the
    // DeviceKeyManager.
    return newInstance(contextProvider.get(), deviceKeyManagerProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<DeviceKeyManager> deviceKeyManagerProvider) {
    return new AuthRepositoryImpl_Factory(contextProvider, deviceKeyManagerProvider);
  }

  // Direct entry point for callers that already hold both dependencies, bypassing the providers.
  public static AuthRepositoryImpl newInstance(Context context, DeviceKeyManager deviceKeyManager) {
    return new AuthRepositoryImpl(context, deviceKeyManager);
  }
}
