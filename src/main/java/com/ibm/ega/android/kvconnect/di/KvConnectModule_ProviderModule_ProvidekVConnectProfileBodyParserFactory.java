/*
 * Supplies a BodyParser for KVConnect.Profile values by handing a Gson instance to the
 * ProviderModule's providekVConnectProfileBodyParser method; the Gson is taken from its Provider
 * at call time. The static helper lets callers that already hold a module and a Gson skip the
 * factory object.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.kvconnect.models.item.KVConnect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory implements Factory<BodyParser<KVConnect.Profile>> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<Gson> gson;

  public KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory(
      KvConnectModule.ProviderModule module, Provider<Gson> gson) {
    this.module = module;
    this.gson = gson;
  }

  @Override
  public BodyParser<KVConnect.Profile> get() {
    // Gson is fetched on every call, so whether parsers share one Gson depends only on how that
    // Provider is bound.
    return providekVConnectProfileBodyParser(module, gson.get());
  }

  public static KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory create(
      KvConnectModule.ProviderModule module, Provider<Gson> gson) {
    return new KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory(module, gson);
  }

  public static BodyParser<KVConnect.Profile> providekVConnectProfileBodyParser(
      KvConnectModule.ProviderModule instance, Gson gson) {
    // A null parser from the module ends here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providekVConnectProfileBodyParser(gson));
  }
}
