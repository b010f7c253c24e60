/*
 * Builds ContactViewModel instances for Dagger. create stores one repository provider, and each
 * get call pulls a repository from it and passes it to newInstance, which calls the constructor.
 */
package de.valvitor.ui.screens.contact;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.valvitor.repositories.ContactRepository;

public final class ContactViewModel_Factory implements Factory<ContactViewModel> {
  private final Provider<ContactRepository> repoProvider;

  private ContactViewModel_Factory(Provider<ContactRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ContactViewModel get() {
    // The provider is asked on every call, so the provider's own binding decides whether two view
    // models share one repository.
    return newInstance(repoProvider.get());
  }

  public static ContactViewModel_Factory create(Provider<ContactRepository> repoProvider) {
    return new ContactViewModel_Factory(repoProvider);
  }

  public static ContactViewModel newInstance(ContactRepository repo) {
    return new ContactViewModel(repo);
  }
}
