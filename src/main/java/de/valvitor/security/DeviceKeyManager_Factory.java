/*
 * Builds DeviceKeyManager instances for dependency injection: create stores a Context provider,
 * and each get call fetches a Context from it and hands it to newInstance, which calls the
 * constructor directly.
 */
package de.valvitor.security;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DeviceKeyManager_Factory implements Factory<DeviceKeyManager> {
  private final Provider<Context> contextProvider;

  private DeviceKeyManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceKeyManager get() {
    // No instance is kept, so each call builds a new DeviceKeyManager from whatever Context the
    // provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static DeviceKeyManager_Factory create(Provider<Context> contextProvider) {
    return new DeviceKeyManager_Factory(contextProvider);
  }

  public static DeviceKeyManager newInstance(Context context) {
    return new DeviceKeyManager(context);
  }
}
