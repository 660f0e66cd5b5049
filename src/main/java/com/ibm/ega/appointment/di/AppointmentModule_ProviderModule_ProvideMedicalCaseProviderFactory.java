/*
 * Creates the MedicalCaseProvider from AppointmentProvider.Configuration through
 * ProviderModule.provideMedicalCaseProvider, fetching the configuration from its provider on every
 * get(). The medical case interactor factory takes this result as its input and turns it into an
 * EgaMedicalCaseInteractor.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.appointment.AppointmentProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory
    implements Factory<MedicalCaseProvider> {
  private final AppointmentModule.ProviderModule module;

  private final Provider<AppointmentProvider.Configuration> configurationProvider;

  public AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicalCaseProvider get() {
    // Nothing is cached here: two get() calls fetch the configuration twice and call the module
    // twice.
    return provideMedicalCaseProvider(module, configurationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    return new AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory(
        module, configurationProvider);
  }

  public static MedicalCaseProvider provideMedicalCaseProvider(
      AppointmentModule.ProviderModule instance, AppointmentProvider.Configuration configuration) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMedicalCaseProvider(configuration));
  }
}
