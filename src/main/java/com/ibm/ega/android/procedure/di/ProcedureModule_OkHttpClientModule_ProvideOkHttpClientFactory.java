/*
 * Supplies an OkHttpClient through Dagger's Factory interface by delegating to
 * ProcedureModule.OkHttpClientModule with a CommunicationProvider taken from its provider. get()
 * resolves that dependency on each call and passes it to the static helper, which calls the module
 * method and rejects a null result.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Module instance whose provideOkHttpClient method builds the client; kept for the factory's
   * lifetime.
   */
  private final ProcedureModule.OkHttpClientModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory(
      ProcedureModule.OkHttpClientModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // communicationProvider.get() runs on every call, so the module method runs again each time
    // and no client is stored in this factory.
    return provideOkHttpClient(module, communicationProvider.get());
  }

  public static ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory create(
      ProcedureModule.OkHttpClientModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory(module, communicationProvider);
  }

  public static OkHttpClient provideOkHttpClient(ProcedureModule.OkHttpClientModule instance,
      CommunicationProvider communicationProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(communicationProvider));
  }
}
