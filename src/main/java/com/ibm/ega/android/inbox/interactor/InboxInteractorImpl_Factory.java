/*
 * Creates an InboxInteractorImpl by fetching an InboxRepository from the injected provider in
 * get() and passing it to the constructor through newInstance. newInstance can also be called
 * directly with a repository already at hand, skipping the provider.
 */
package com.ibm.ega.android.inbox.interactor;

import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InboxInteractorImpl_Factory implements Factory<InboxInteractorImpl> {
  private final Provider<InboxRepository> repositoryProvider;

  public InboxInteractorImpl_Factory(Provider<InboxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InboxInteractorImpl get() {
    return newInstance(repositoryProvider.get());
  }

  public static InboxInteractorImpl_Factory create(
      Provider<InboxRepository> repositoryProvider) {
    return new InboxInteractorImpl_Factory(repositoryProvider);
  }

  public static InboxInteractorImpl newInstance(InboxRepository repository) {
    return new InboxInteractorImpl(repository);
  }
}
