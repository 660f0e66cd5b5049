/*
 * Supplies a ModelConverter from MetaDTO to Meta, which the module builds from a
 * CommunicationProvider. get() resolves the CommunicationProvider first and passes it to the
 * static provideMetaConverter. That method delegates to the module and rejects a null result.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideMetaConverterFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // This class stores no result, so each call resolves the provider and calls the module again.
    return provideMetaConverter(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideMetaConverterFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing converter fails here at injection time rather than later at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideMetaConverter(communicationProvider));
  }
}
