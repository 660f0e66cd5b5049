/*
 * Produces a BodyParser for KvConnectMessageDTO the same way the profile parser factory does.
 * get() pulls Gson from its Provider, and the static helper calls the module's
 * providekvConnectMessageDTOBodyParser with it. Each get() invokes the module method again rather
 * than reusing an earlier parser.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory implements Factory<BodyParser<KvConnectMessageDTO>> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<Gson> gson;

  public KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory(
      KvConnectModule.ProviderModule module, Provider<Gson> gson) {
    this.module = module;
    this.gson = gson;
  }

  @Override
  public BodyParser<KvConnectMessageDTO> get() {
    return providekvConnectMessageDTOBodyParser(module, gson.get());
  }

  public static KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory create(
      KvConnectModule.ProviderModule module, Provider<Gson> gson) {
    return new KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory(module, gson);
  }

  public static BodyParser<KvConnectMessageDTO> providekvConnectMessageDTOBodyParser(
      KvConnectModule.ProviderModule instance, Gson gson) {
    // checkNotNullFromProvides turns a null return from the module into an immediate
    // NullPointerException instead of handing null to the code that asked for the parser.
    return Preconditions.checkNotNullFromProvides(instance.providekvConnectMessageDTOBodyParser(gson));
  }
}
