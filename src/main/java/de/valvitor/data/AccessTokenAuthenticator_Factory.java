/*
 * Builds AccessTokenAuthenticator objects for Dagger. create() stores a SessionRefresher provider,
 * and each get() pulls a refresher from it and passes it through newInstance() to the constructor.
 */
package de.valvitor.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AccessTokenAuthenticator_Factory implements Factory<AccessTokenAuthenticator> {
  // The provider is held unresolved, so a refresher is fetched only when get() runs, once per
  // call.
  private final Provider<SessionRefresher> sessionRefresherProvider;

  private AccessTokenAuthenticator_Factory(
      Provider<SessionRefresher> sessionRefresherProvider) {
    this.sessionRefresherProvider = sessionRefresherProvider;
  }

  @Override
  public AccessTokenAuthenticator get() {
    return newInstance(sessionRefresherProvider.get());
  }

  public static AccessTokenAuthenticator_Factory create(
      Provider<SessionRefresher> sessionRefresherProvider) {
    return new AccessTokenAuthenticator_Factory(sessionRefresherProvider);
  }

  // Lets callers that already hold a refresher build the authenticator directly, without going
  // through the provider.
  public static AccessTokenAuthenticator newInstance(SessionRefresher sessionRefresher) {
    return new AccessTokenAuthenticator(sessionRefresher);
  }
}
