/*
 * Builds GdtProfileInteractor objects from a GdtProfileRepository provider. create() wraps a
 * provider into a reusable factory, get() asks that provider for a repository and builds a new
 * interactor on each call, and newInstance() skips providers when the repository is already at
 * hand.
 */
package com.ibm.ega.android.gdt.interactor;

import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtProfileInteractor_Factory implements Factory<GdtProfileInteractor> {
  private final Provider<GdtProfileRepository> repositoryProvider;

  public GdtProfileInteractor_Factory(Provider<GdtProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GdtProfileInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static GdtProfileInteractor_Factory create(Provider<GdtProfileRepository> repositoryProvider) {
    return new GdtProfileInteractor_Factory(repositoryProvider);
  }

  public static GdtProfileInteractor newInstance(GdtProfileRepository repository) {
    return new GdtProfileInteractor(repository);
  }
}
