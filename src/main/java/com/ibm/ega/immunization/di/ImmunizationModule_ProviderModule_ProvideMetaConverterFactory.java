/*
 * Hands the Dagger graph a ModelConverter from MetaDTO to Meta by calling
 * ImmunizationModule.ProviderModule.provideMetaConverter with a CommunicationProvider. The
 * dependency is kept as a Provider and resolved only inside get(), so the factory can be built
 * before a CommunicationProvider exists. get() and the static provideMetaConverter end in the same
 * call, which rejects a null module result with a NullPointerException.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ImmunizationModule_ProviderModule_ProvideMetaConverterFactory(ImmunizationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // Resolves the provider and calls the module anew on every get(); no result is kept here.
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideMetaConverterFactory create(
      ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(ImmunizationModule.ProviderModule module,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideMetaConverter(communicationProvider));
  }
}
