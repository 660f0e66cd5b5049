/*
 * Builds a CompositionInteractor from a CompositionRepository and a CompositionIdentifierProvider.
 * get() resolves both Providers and forwards the results to newInstance, which calls the
 * constructor. Each get() yields a new interactor.
 */
package com.ibm.ega.android.medication.interactor.composition;

import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionInteractor_Factory implements Factory<CompositionInteractor> {
  private final Provider<CompositionRepository> repositoryProvider;

  /**
   * Provider for the identifier provider; paired with CompositionIdentifierProvider_Factory, each
   * resolution creates a new CompositionIdentifierProvider.
   */
  private final Provider<CompositionIdentifierProvider> identifierProvider;

  public CompositionInteractor_Factory(Provider<CompositionRepository> repositoryProvider,
      Provider<CompositionIdentifierProvider> identifierProvider) {
    this.repositoryProvider = repositoryProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public CompositionInteractor get() {
    // The repository is resolved before the identifier provider, matching the constructor's
    // parameter order.
    return newInstance(repositoryProvider.get(), identifierProvider.get());
  }

  public static CompositionInteractor_Factory create(
      Provider<CompositionRepository> repositoryProvider,
      Provider<CompositionIdentifierProvider> identifierProvider) {
    return new CompositionInteractor_Factory(repositoryProvider, identifierProvider);
  }

  /** Proxies {@link CompositionInteractor#CompositionInteractor}. */
  public static CompositionInteractor newInstance(CompositionRepository repository,
      CompositionIdentifierProvider identifierProvider) {
    return new CompositionInteractor(repository, identifierProvider);
  }
}
