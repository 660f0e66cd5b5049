/*
 * Produces the EgaFeatureToggleInteractor by resolving a CommunicationProvider and passing it to
 * ProviderModule.provideFeatureToggleInteractor. The static create and provide methods let a
 * component build the factory, or call the module method, without an instance of this class. get
 * combines the two for on-demand injection.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final ProviderModule module;

  /**
   * Dependency the interactor is built from, held as a Provider so it is resolved only when get
   * runs.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory(ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    return provideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new DocumentModule_ProviderModule_ProvideFeatureToggleInteractorFactory(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideFeatureToggleInteractor(ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureToggleInteractor(communicationProvider));
  }
}
