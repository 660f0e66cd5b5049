/*
 * Builds GdtConsentInteractor objects from a GdtRepository provider. get() asks the provider for a
 * repository on every call and constructs a new interactor each time, so whether one instance is
 * shared depends on how callers wrap this factory.
 */
package com.ibm.ega.android.gdt.interactor;

import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtConsentInteractor_Factory implements Factory<GdtConsentInteractor> {
  private final Provider<GdtRepository> repositoryProvider;

  public GdtConsentInteractor_Factory(Provider<GdtRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GdtConsentInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static GdtConsentInteractor_Factory create(Provider<GdtRepository> repositoryProvider) {
    return new GdtConsentInteractor_Factory(repositoryProvider);
  }

  public static GdtConsentInteractor newInstance(GdtRepository repository) {
    return new GdtConsentInteractor(repository);
  }
}
