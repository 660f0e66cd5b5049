/*
 * Supplies the feature-toggle interactor, built by the module from the communication provider.
 * get() resolves that provider and calls provideFeatureToggleInteractor, which must not return
 * null. The component memoizes this factory, so the repository, the encounter interactor and
 * getFeatureToggleInteractor share one instance.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final EncounterModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory(EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    // Resolving the communication provider here can trigger its first creation if nothing else has
    // needed it yet.
    return provideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideFeatureToggleInteractor(EncounterModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // interactor.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureToggleInteractor(communicationProvider));
  }
}
