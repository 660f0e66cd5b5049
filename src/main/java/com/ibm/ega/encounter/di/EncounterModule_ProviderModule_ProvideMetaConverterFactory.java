/*
 * Supplies the ModelConverter from MetaDTO to Meta by calling the module's provideMetaConverter
 * with a CommunicationProvider. Dependencies are held as Providers and resolved only inside get(),
 * so building the factory never obtains a CommunicationProvider, and each get() asks the Provider
 * again and calls the module again.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideMetaConverterFactory
    implements Factory<ModelConverter<MetaDTO, Meta>> {

  private final EncounterModule.ProviderModule module;
  private final Provider<CommunicationProvider> communicationProvider;

  public EncounterModule_ProviderModule_ProvideMetaConverterFactory(
      EncounterModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  public static EncounterModule_ProviderModule_ProvideMetaConverterFactory create(
      EncounterModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new EncounterModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  /**
   * This static method is used both by get() and by callers that already hold a
   * CommunicationProvider; checkNotNullFromProvides turns a null converter from the module into an
   * immediate exception.
   */
  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(
      EncounterModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideMetaConverter(module, communicationProvider.get());
  }
}
