/*
 * Supplies an EgaFeatureToggleInteractor by passing a CommunicationProvider to
 * MedicationModule.ProviderModule. The CommunicationProvider is resolved from its Provider on
 * every get() call. A null interactor from the module is rejected with a NullPointerException.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory implements Factory<EgaFeatureToggleInteractor> {
  private final MedicationModule.ProviderModule module;

  /**
   * The single dependency; its value is handed directly to the module's
   * provideFeatureToggleInteractor.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    // A new lookup of the CommunicationProvider happens on each call, so the instance used depends
    // on that Provider's binding.
    return provideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory(module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideFeatureToggleInteractor(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides stops a null interactor from being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureToggleInteractor(communicationProvider));
  }
}
