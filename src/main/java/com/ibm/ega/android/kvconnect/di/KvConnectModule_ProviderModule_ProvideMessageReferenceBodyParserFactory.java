/*
 * Supplies a BodyParser for KVConnect.MessageReference values, which the module creates from a
 * Gson instance. It matches the type of the network data source factory's
 * messageReferenceParserProvider parameter. Each get() call obtains Gson afresh from its provider
 * and delegates to the static provideMessageReferenceBodyParser.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.kvconnect.models.item.KVConnect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory implements Factory<BodyParser<KVConnect.MessageReference>> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<Gson> gsonProvider;

  public KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory(
      KvConnectModule.ProviderModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BodyParser<KVConnect.MessageReference> get() {
    return provideMessageReferenceBodyParser(module, gsonProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory create(KvConnectModule.ProviderModule module,
      Provider<Gson> gsonProvider) {
    return new KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory(module, gsonProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideMessageReferenceBodyParser}.
   */
  public static BodyParser<KVConnect.MessageReference> provideMessageReferenceBodyParser(
      KvConnectModule.ProviderModule instance, Gson gson) {
    // checkNotNullFromProvides turns a null parser from the module into an immediate
    // NullPointerException rather than handing null to the consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideMessageReferenceBodyParser(gson));
  }
}
