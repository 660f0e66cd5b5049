/*
 * Creates KvConnectConsentInteractor objects by constructing each one directly from a
 * KVConnectRepository. get() resolves the repository through its Provider each time, and
 * newInstance lets a caller pass in a repository it already holds.
 */
package com.ibm.ega.android.kvconnect.interactor.consent;

import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvConnectConsentInteractor_Factory implements Factory<KvConnectConsentInteractor> {
  private final Provider<KVConnectRepository> repositoryProvider;

  public KvConnectConsentInteractor_Factory(Provider<KVConnectRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public KvConnectConsentInteractor get() {
    // Every call yields a new interactor; whether the repository is shared depends on how it is
    // bound.
    return newInstance(repositoryProvider.get());
  }

  public static KvConnectConsentInteractor_Factory create(
      Provider<KVConnectRepository> repositoryProvider) {
    return new KvConnectConsentInteractor_Factory(repositoryProvider);
  }

  public static KvConnectConsentInteractor newInstance(KVConnectRepository repository) {
    return new KvConnectConsentInteractor(repository);
  }
}
