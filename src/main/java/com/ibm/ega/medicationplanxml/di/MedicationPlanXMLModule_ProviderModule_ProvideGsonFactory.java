/*
 * Dagger factory that obtains a Gson from the ProviderModule, built from a CommunicationProvider
 * that get() resolves from its provider on every call.
 */
package com.ibm.ega.medicationplanxml.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGsonFactory
    implements Factory<Gson> {
  private final MedicationPlanXMLModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGsonFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Gson get() {
    // Each get() resolves the communication provider again and asks the module for Gson again;
    // whether that yields a new Gson depends on the module method, since nothing is cached here.
    return provideGson(module, communicationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGsonFactory create(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGsonFactory(
        module, communicationProvider);
  }

  public static Gson provideGson(
      MedicationPlanXMLModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null Gson from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGson(communicationProvider));
  }
}
