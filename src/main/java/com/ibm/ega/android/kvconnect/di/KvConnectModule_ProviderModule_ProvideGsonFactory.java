/*
 * Gives the KV-Connect graph its Gson instance, obtained from
 * KvConnectModule.ProviderModule.provideGson using the CommunicationProvider read in get(). The
 * component caches the result once with DoubleCheck. It feeds that instance to the three
 * body-parser providers for message references, profiles and message DTOs.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KvConnectModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideGsonFactory(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Gson get() {
    return provideGson(module, communicationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideGsonFactory create(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideGsonFactory(module, communicationProvider);
  }

  public static Gson provideGson(KvConnectModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // A null Gson from the module becomes a NullPointerException here, before any body parser is
    // built with it.
    return Preconditions.checkNotNullFromProvides(instance.provideGson(communicationProvider));
  }
}
