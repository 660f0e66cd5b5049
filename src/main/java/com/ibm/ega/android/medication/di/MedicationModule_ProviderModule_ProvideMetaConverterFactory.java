/*
 * Supplies a model converter from MetaDTO to Meta, built by the provider module from a
 * communication provider that is resolved only when get is called. The factory stores the module
 * and that provider. get and the static provideMetaConverter follow one path, ending in a null
 * check that throws NullPointerException on a null converter.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final MedicationModule.ProviderModule module;

  /**
   * Held as a provider, so constructing this factory does not resolve the communication provider.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationModule_ProviderModule_ProvideMetaConverterFactory(MedicationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // Every request makes a new module call, and nothing is kept between calls.
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMetaConverterFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new MedicationModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(MedicationModule.ProviderModule module,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideMetaConverter(communicationProvider));
  }
}
