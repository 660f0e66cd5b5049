/*
 * Builds a CompositionWrapperInteractor from a CompositionWrapperRepository and a
 * CompositionWrapperIdentifierProvider. Both sit behind Providers that get() resolves on every
 * call before handing them to newInstance, which runs the constructor. Nothing is cached, so
 * repeated get() calls return distinct interactors.
 */
package com.ibm.ega.android.medication.interactor.composition;

import com.ibm.ega.android.medication.data.repositories.compositionwrapper.CompositionWrapperRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionWrapperInteractor_Factory implements Factory<CompositionWrapperInteractor> {
  private final Provider<CompositionWrapperRepository> repositoryProvider;

  /**
   * When backed by CompositionWrapperIdentifierProvider_Factory, each resolution of this Provider
   * creates a new identifier provider.
   */
  private final Provider<CompositionWrapperIdentifierProvider> identifierProvider;

  public CompositionWrapperInteractor_Factory(
      Provider<CompositionWrapperRepository> repositoryProvider,
      Provider<CompositionWrapperIdentifierProvider> identifierProvider) {
    this.repositoryProvider = repositoryProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public CompositionWrapperInteractor get() {
    // Resolves the repository first, then the identifier provider, passing them in the
    // constructor's parameter order.
    return newInstance(repositoryProvider.get(), identifierProvider.get());
  }

  public static CompositionWrapperInteractor_Factory create(
      Provider<CompositionWrapperRepository> repositoryProvider,
      Provider<CompositionWrapperIdentifierProvider> identifierProvider) {
    return new CompositionWrapperInteractor_Factory(repositoryProvider, identifierProvider);
  }

  /** Proxies {@link CompositionWrapperInteractor#CompositionWrapperInteractor}. */
  public static CompositionWrapperInteractor newInstance(CompositionWrapperRepository repository,
      CompositionWrapperIdentifierProvider identifierProvider) {
    return new CompositionWrapperInteractor(repository, identifierProvider);
  }
}
