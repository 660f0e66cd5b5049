/*
 * Supplies an EgaFeatureToggleInteractor built by ProviderModule.provideFeatureToggleInteractor
 * from a CommunicationProvider, which is pulled from its provider each time get() runs. The module
 * is captured once at construction and reused for every call, so every interactor produced by one
 * factory comes from the same module instance.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory
    implements Factory<EgaFeatureToggleInteractor> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaFeatureToggleInteractor get() {
    // Each get() asks for the CommunicationProvider again and calls the module again; any sharing
    // depends on the bindings behind them.
    return provideFeatureToggleInteractor(module, communicationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory create(
      AppointmentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new AppointmentModule_ProviderModule_ProvideFeatureToggleInteractorFactory(
        module, communicationProvider);
  }

  public static EgaFeatureToggleInteractor provideFeatureToggleInteractor(
      AppointmentModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null result raises a NullPointerException from the Dagger check.
    return Preconditions.checkNotNullFromProvides(
        instance.provideFeatureToggleInteractor(communicationProvider));
  }
}
