/*
 * Supplies a BodyParser for DataExchangeConsentDTO from the ProviderModule's
 * provideDataPoolSubscriptionExportBodyParser, given a CommunicationProvider. get() fetches the
 * CommunicationProvider on each call and delegates to the static method. That method invokes the
 * module and throws a NullPointerException if it returns null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The bound type is BodyParser<DataExchangeConsentDTO>; that type, not the method name, decides
 * where this factory's result is injected.
 */
public final class DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory implements Factory<BodyParser<DataExchangeConsentDTO>> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<DataExchangeConsentDTO> get() {
    return provideDataPoolSubscriptionExportBodyParser(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory(module, communicationProvider);
  }

  public static BodyParser<DataExchangeConsentDTO> provideDataPoolSubscriptionExportBodyParser(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Callers that already hold a CommunicationProvider can use this directly; the module must not
    // be null because its method is called on it.
    return Preconditions.checkNotNullFromProvides(instance.provideDataPoolSubscriptionExportBodyParser(communicationProvider));
  }
}
