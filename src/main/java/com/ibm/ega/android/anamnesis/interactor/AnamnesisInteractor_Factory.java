/*
 * Builds AnamnesisInteractor instances for dependency injection: get() pulls a repository from the
 * stored provider and hands it to newInstance, which calls the constructor.
 */
package com.ibm.ega.android.anamnesis.interactor;

import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnamnesisInteractor_Factory implements Factory<AnamnesisInteractor> {
  private final Provider<AnamnesisRepository> repositoryProvider;

  public AnamnesisInteractor_Factory(Provider<AnamnesisRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnamnesisInteractor get() {
    // Asks the provider again on every call, so each get() yields a new interactor object.
    return newInstance(repositoryProvider.get());
  }

  public static AnamnesisInteractor_Factory create(
      Provider<AnamnesisRepository> repositoryProvider) {
    return new AnamnesisInteractor_Factory(repositoryProvider);
  }

  public static AnamnesisInteractor newInstance(AnamnesisRepository repository) {
    return new AnamnesisInteractor(repository);
  }
}
