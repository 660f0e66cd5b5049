/*
 * Dagger factory that builds a CareProviderUseCase around a CareProviderRepository taken from an
 * injected Provider. get() pulls a repository on each call and hands it to newInstance, so every
 * call yields a new use case.
 */
package com.ibm.ega.android.datatransfer.interactor;

import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CareProviderUseCase_Factory implements Factory<CareProviderUseCase> {
  private final Provider<CareProviderRepository> repositoryProvider;

  public CareProviderUseCase_Factory(Provider<CareProviderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CareProviderUseCase get() {
    // The repository is fetched on every call. Whether callers share one repository depends on how
    // the provider passed to create() is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static CareProviderUseCase_Factory create(
      Provider<CareProviderRepository> repositoryProvider) {
    return new CareProviderUseCase_Factory(repositoryProvider);
  }

  public static CareProviderUseCase newInstance(CareProviderRepository repository) {
    return new CareProviderUseCase(repository);
  }
}
