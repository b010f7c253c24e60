/*
 * Exposes KeyModule.provide as a stateless Dagger factory whose get always returns true, boxed as
 * a Boolean. All callers share one lazily created instance.
 */
package de.valvitor.ui.screens.newsletter;

import dagger.internal.Factory;

public final class NewsletterConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewsletterConfirmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to the module method, so the value comes from a single place.
   */
  public static boolean provide() {
    return NewsletterConfirmViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE once, on the first create call, with thread-safe class
   * initialization.
   */
  private static final class InstanceHolder {
    static final NewsletterConfirmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsletterConfirmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
