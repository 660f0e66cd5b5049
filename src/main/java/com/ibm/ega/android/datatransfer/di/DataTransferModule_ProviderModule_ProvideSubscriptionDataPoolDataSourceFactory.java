/*
 * Builds a DataPoolSubscriptionNetworkDataSource from five inputs: a CommunicationProvider, body
 * parsers for DataPoolSubscriptionDTO and DataExchangeConsentDTO, a DataPoolSubscriptionConverter
 * and a URL String. Each input comes from its own Provider and is resolved only when get() runs.
 * All five go to the module's provideSubscriptionDataPoolDataSource through the static method of
 * the same name, and a null result is rejected. The argument order is fixed across the
 * constructor, create and the static method, so a change to the module method's parameters must be
 * mirrored in all three.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionNetworkDataSource;
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter;
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO;
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory implements Factory<DataPoolSubscriptionNetworkDataSource> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * The two parser providers have distinct generic types, so the compiler catches a swap between
   * them, unlike a swap involving the plain String below.
   */
  private final Provider<BodyParser<DataPoolSubscriptionDTO>> subscriptionParserProvider;

  private final Provider<BodyParser<DataExchangeConsentDTO>> consentParserProvider;

  private final Provider<DataPoolSubscriptionConverter> converterProvider;

  /**
   * A bare String provider: which String the graph binds here is not decided in this class, so
   * passing a different String provider compiles but feeds the wrong value.
   */
  private final Provider<String> urlProvider;

  public DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory(
      DataTransferModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<BodyParser<DataPoolSubscriptionDTO>> subscriptionParserProvider,
      Provider<BodyParser<DataExchangeConsentDTO>> consentParserProvider,
      Provider<DataPoolSubscriptionConverter> converterProvider, Provider<String> urlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.subscriptionParserProvider = subscriptionParserProvider;
    this.consentParserProvider = consentParserProvider;
    this.converterProvider = converterProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public DataPoolSubscriptionNetworkDataSource get() {
    // The five providers are resolved left to right before the module runs; if one throws, the
    // later ones are not resolved and no data source is built.
    return provideSubscriptionDataPoolDataSource(module, communicationProvider.get(), subscriptionParserProvider.get(), consentParserProvider.get(), converterProvider.get(), urlProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory create(
      DataTransferModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<BodyParser<DataPoolSubscriptionDTO>> subscriptionParserProvider,
      Provider<BodyParser<DataExchangeConsentDTO>> consentParserProvider,
      Provider<DataPoolSubscriptionConverter> converterProvider, Provider<String> urlProvider) {
    return new DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory(module, communicationProvider, subscriptionParserProvider, consentParserProvider, converterProvider, urlProvider);
  }

  public static DataPoolSubscriptionNetworkDataSource provideSubscriptionDataPoolDataSource(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider,
      BodyParser<DataPoolSubscriptionDTO> subscriptionParser,
      BodyParser<DataExchangeConsentDTO> consentParser, DataPoolSubscriptionConverter converter,
      String url) {
    // A null data source throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionDataPoolDataSource(communicationProvider, subscriptionParser, consentParser, converter, url));
  }
}
