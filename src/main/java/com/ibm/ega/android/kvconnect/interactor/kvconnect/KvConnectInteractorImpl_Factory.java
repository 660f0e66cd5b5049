/*
 * Assembles a KvConnectInteractorImpl from four collaborators: a KVConnectRepository, an inbox
 * interactor, a session interactor and a user profile interactor. The constructor only stores
 * their Providers, and nothing is resolved until get() asks each Provider once and forwards the
 * results to newInstance. create and the constructor take the same arguments in the same order,
 * and newInstance mirrors the KvConnectInteractorImpl constructor. Adding a dependency therefore
 * means changing the fields and all four signatures together.
 */
package com.ibm.ega.android.kvconnect.interactor.kvconnect;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvConnectInteractorImpl_Factory implements Factory<KvConnectInteractorImpl> {
  private final Provider<KVConnectRepository> repositoryProvider;

  private final Provider<EgaInboxInteractor> inboxInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<EgaUserProfileInteractor> userProfileInteractorProvider;

  public KvConnectInteractorImpl_Factory(Provider<KVConnectRepository> repositoryProvider,
      Provider<EgaInboxInteractor> inboxInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<EgaUserProfileInteractor> userProfileInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.inboxInteractorProvider = inboxInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.userProfileInteractorProvider = userProfileInteractorProvider;
  }

  @Override
  public KvConnectInteractorImpl get() {
    // Java evaluates arguments left to right, so the repository is resolved first and the user
    // profile interactor last. Any side effects of those Providers happen in that order.
    return newInstance(repositoryProvider.get(), inboxInteractorProvider.get(), sessionInteractorProvider.get(), userProfileInteractorProvider.get());
  }

  public static KvConnectInteractorImpl_Factory create(Provider<KVConnectRepository> repositoryProvider,
      Provider<EgaInboxInteractor> inboxInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<EgaUserProfileInteractor> userProfileInteractorProvider) {
    return new KvConnectInteractorImpl_Factory(repositoryProvider, inboxInteractorProvider, sessionInteractorProvider, userProfileInteractorProvider);
  }

  public static KvConnectInteractorImpl newInstance(KVConnectRepository repository,
      EgaInboxInteractor inboxInteractor, SessionInteractor sessionInteractor,
      EgaUserProfileInteractor userProfileInteractor) {
    // No null checks are made here; whatever the Providers returned goes straight into the
    // constructor.
    return new KvConnectInteractorImpl(repository, inboxInteractor, sessionInteractor, userProfileInteractor);
  }
}
