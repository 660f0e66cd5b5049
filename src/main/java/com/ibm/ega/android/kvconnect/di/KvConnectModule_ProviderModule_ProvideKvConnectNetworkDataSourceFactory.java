/*
 * Supplies a KVConnectNetworkDatasource built from nine dependencies: a CommunicationProvider, two
 * URL strings, a message transformer, a consent converter, a network connector and three
 * BodyParser instances for message references, profiles and message DTOs. The constructor only
 * stores the module and the nine providers. get() resolves all nine and forwards them in a fixed
 * order to the static provideKvConnectNetworkDataSource, which calls the module and rejects a null
 * result. Nothing is cached, so every get() call resolves every dependency anew.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource;
import com.ibm.ega.android.kvconnect.models.item.KVConnect;
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory implements Factory<KVConnectNetworkDatasource> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Both URL providers have type Provider<String>, so the compiler cannot tell them apart. Only
   * their position in the constructor and in create keeps the service URL from being used as the
   * profile URL.
   */
  private final Provider<String> serviceUrlProvider;

  private final Provider<String> profileUrlProvider;

  private final Provider<KVConnectMessageTransformer> transformerProvider;

  private final Provider<ConsentConverter> consentConverterProvider;

  private final Provider<EgaNetworkConnector> networkConnectorProvider;

  /**
   * The three parser providers differ only in their type argument, which the compiler does check.
   * Mixing them up therefore fails to compile, unlike swapping the two URL providers.
   */
  private final Provider<BodyParser<KVConnect.MessageReference>> messageReferenceParserProvider;

  private final Provider<BodyParser<KVConnect.Profile>> profileParserProvider;

  private final Provider<BodyParser<KvConnectMessageDTO>> messageDtoParserProvider;

  /**
   * The constructor resolves nothing, so building this factory never triggers any dependency; all
   * work happens only in get().
   */
  public KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory(
      KvConnectModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> serviceUrlProvider, Provider<String> profileUrlProvider,
      Provider<KVConnectMessageTransformer> transformerProvider,
      Provider<ConsentConverter> consentConverterProvider,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<BodyParser<KVConnect.MessageReference>> messageReferenceParserProvider,
      Provider<BodyParser<KVConnect.Profile>> profileParserProvider,
      Provider<BodyParser<KvConnectMessageDTO>> messageDtoParserProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.serviceUrlProvider = serviceUrlProvider;
    this.profileUrlProvider = profileUrlProvider;
    this.transformerProvider = transformerProvider;
    this.consentConverterProvider = consentConverterProvider;
    this.networkConnectorProvider = networkConnectorProvider;
    this.messageReferenceParserProvider = messageReferenceParserProvider;
    this.profileParserProvider = profileParserProvider;
    this.messageDtoParserProvider = messageDtoParserProvider;
  }

  @Override
  public KVConnectNetworkDatasource get() {
    // All nine providers are queried in argument order on every call. A provider that throws
    // aborts the call before the module method runs.
    return provideKvConnectNetworkDataSource(module, communicationProvider.get(), serviceUrlProvider.get(), profileUrlProvider.get(), transformerProvider.get(), consentConverterProvider.get(), networkConnectorProvider.get(), messageReferenceParserProvider.get(), profileParserProvider.get(), messageDtoParserProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory create(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> serviceUrlProvider, Provider<String> profileUrlProvider,
      Provider<KVConnectMessageTransformer> transformerProvider,
      Provider<ConsentConverter> consentConverterProvider,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<BodyParser<KVConnect.MessageReference>> messageReferenceParserProvider,
      Provider<BodyParser<KVConnect.Profile>> profileParserProvider,
      Provider<BodyParser<KvConnectMessageDTO>> messageDtoParserProvider) {
    // create passes its arguments straight through in the constructor's order, so the String pair
    // must keep the service URL before the profile URL here too.
    return new KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory(module, communicationProvider, serviceUrlProvider, profileUrlProvider, transformerProvider, consentConverterProvider, networkConnectorProvider, messageReferenceParserProvider, profileParserProvider, messageDtoParserProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideKvConnectNetworkDataSource}.
   */
  public static KVConnectNetworkDatasource provideKvConnectNetworkDataSource(
      KvConnectModule.ProviderModule instance, CommunicationProvider communicationProvider, String serviceUrl,
      String profileUrl, KVConnectMessageTransformer transformer,
      ConsentConverter consentConverter, EgaNetworkConnector networkConnector,
      BodyParser<KVConnect.MessageReference> messageReferenceParser,
      BodyParser<KVConnect.Profile> profileParser, BodyParser<KvConnectMessageDTO> messageDtoParser) {
    // The module receives the dependencies in exactly this order. A null return makes
    // checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKvConnectNetworkDataSource(communicationProvider, serviceUrl, profileUrl, transformer, consentConverter, networkConnector, messageReferenceParser, profileParser, messageDtoParser));
  }
}
