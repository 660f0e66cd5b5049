/*
 * Supplies an OkHttpClient for injection by giving a CommunicationProvider to the module's
 * provideOkHttpClient. Because get() calls the module each time, whether clients are shared
 * depends on what the module returns, not on this factory.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final GdtModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public GdtModule_ProviderModule_ProvideOkHttpClientFactory(GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  // Resolves the CommunicationProvider first, then passes it along with the held module.
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, communicationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideOkHttpClientFactory create(
      GdtModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideOkHttpClientFactory(module, communicationProvider);
  }

  // Throws a NullPointerException if the module returns null.
  public static OkHttpClient provideOkHttpClient(GdtModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(communicationProvider));
  }
}
