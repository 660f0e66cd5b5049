/*
 * Supplies the Gson instance by passing a CommunicationProvider to
 * MedicationModule.ProviderModule. Each get() call resolves the CommunicationProvider, calls the
 * module, and throws on a null Gson.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationModule_ProviderModule_ProvideGsonFactory(MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Gson get() {
    // Resolves the CommunicationProvider on every call. Repeated calls may therefore yield
    // different Gson objects unless scoping prevents it.
    return provideGson(module, communicationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideGsonFactory create(
      MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new MedicationModule_ProviderModule_ProvideGsonFactory(module, communicationProvider);
  }

  public static Gson provideGson(MedicationModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // A null Gson from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGson(communicationProvider));
  }
}
