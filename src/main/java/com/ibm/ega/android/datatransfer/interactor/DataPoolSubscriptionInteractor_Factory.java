/*
 * Dagger factory for DataPoolSubscriptionInteractor. It holds a Provider of
 * DataPoolSubscriptionRepository, and get() resolves that provider and passes the repository to
 * newInstance. Nothing is cached here, so each get() call constructs a new interactor.
 */
package com.ibm.ega.android.datatransfer.interactor;

import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataPoolSubscriptionInteractor_Factory implements Factory<DataPoolSubscriptionInteractor> {
  private final Provider<DataPoolSubscriptionRepository> repositoryProvider;

  public DataPoolSubscriptionInteractor_Factory(Provider<DataPoolSubscriptionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataPoolSubscriptionInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point that wires the factory to whatever repository provider the object graph
   * supplies.
   */
  public static DataPoolSubscriptionInteractor_Factory create(
      Provider<DataPoolSubscriptionRepository> repositoryProvider) {
    return new DataPoolSubscriptionInteractor_Factory(repositoryProvider);
  }

  /**
   * Can be called directly, without going through the provider, when a repository instance is
   * already at hand.
   */
  public static DataPoolSubscriptionInteractor newInstance(
      DataPoolSubscriptionRepository repository) {
    return new DataPoolSubscriptionInteractor(repository);
  }
}
