/*
 * Builds a CompositionTrackingInteractor around a CompositionTrackingRepository. get() resolves
 * the repository, then delegates to newInstance for the constructor call. A fresh interactor comes
 * back from every get().
 */
package com.ibm.ega.android.medication.interactor;

import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionTrackingInteractor_Factory implements Factory<CompositionTrackingInteractor> {
  private final Provider<CompositionTrackingRepository> repositoryProvider;

  public CompositionTrackingInteractor_Factory(Provider<CompositionTrackingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CompositionTrackingInteractor get() {
    // The repository Provider is queried on each call, so whether interactors share one repository
    // depends on how that Provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static CompositionTrackingInteractor_Factory create(
      Provider<CompositionTrackingRepository> repositoryProvider) {
    return new CompositionTrackingInteractor_Factory(repositoryProvider);
  }

  /** Proxies {@link CompositionTrackingInteractor#CompositionTrackingInteractor}. */
  public static CompositionTrackingInteractor newInstance(
      CompositionTrackingRepository repository) {
    return new CompositionTrackingInteractor(repository);
  }
}
