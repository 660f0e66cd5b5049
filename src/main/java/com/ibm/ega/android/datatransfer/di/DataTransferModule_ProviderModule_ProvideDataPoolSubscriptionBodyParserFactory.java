/*
 * Supplies a BodyParser for DataPoolSubscriptionDTO by asking the ProviderModule for one, given a
 * CommunicationProvider. get() obtains the CommunicationProvider from its Provider on each call
 * and forwards it to the static provideDataPoolSubscriptionBodyParser. That method calls the
 * module and throws a NullPointerException on a null result.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The type argument ties the parser to DataPoolSubscriptionDTO; the export body parser factory
 * uses the same CommunicationProvider dependency to produce one for DataExchangeConsentDTO.
 */
public final class DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory implements Factory<BodyParser<DataPoolSubscriptionDTO>> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<DataPoolSubscriptionDTO> get() {
    return provideDataPoolSubscriptionBodyParser(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory(module, communicationProvider);
  }

  public static BodyParser<DataPoolSubscriptionDTO> provideDataPoolSubscriptionBodyParser(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Can be called without a factory when a CommunicationProvider is already at hand.
    return Preconditions.checkNotNullFromProvides(instance.provideDataPoolSubscriptionBodyParser(communicationProvider));
  }
}
