/*
 * Dagger factory producing DataTransferInteractor objects, each built around the
 * DataTransferRepository that the stored provider returns when get() runs. Nothing is cached, so
 * repeated get() calls give distinct interactors.
 */
package com.ibm.ega.android.datatransfer.interactor;

import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataTransferInteractor_Factory implements Factory<DataTransferInteractor> {
  private final Provider<DataTransferRepository> repositoryProvider;

  public DataTransferInteractor_Factory(Provider<DataTransferRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataTransferInteractor get() {
    // The repository is resolved here rather than in the constructor, so it is only requested when
    // an interactor is needed.
    return newInstance(repositoryProvider.get());
  }

  public static DataTransferInteractor_Factory create(
      Provider<DataTransferRepository> repositoryProvider) {
    return new DataTransferInteractor_Factory(repositoryProvider);
  }

  public static DataTransferInteractor newInstance(DataTransferRepository repository) {
    return new DataTransferInteractor(repository);
  }
}
