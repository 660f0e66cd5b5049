/*
 * Dagger factory for GdtConsentNetworkDataSource, which the module builds from a URL string and a
 * CommunicationProvider. Both come from providers held since construction and are resolved inside
 * get(), URL first and then the communication provider, before the static helper invokes the
 * module. The helper also rejects a null result from the module.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory implements Factory<GdtConsentNetworkDataSource> {
  private final GdtModule.ProviderModule module;

  /**
   * DaggerGdtComponent passes revokeConsentUrlProvider here. The parameter is typed only as
   * String, so the wiring, not the type, decides which URL arrives.
   */
  private final Provider<String> urlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  public GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory(
      GdtModule.ProviderModule module, Provider<String> urlProvider,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public GdtConsentNetworkDataSource get() {
    return provideGdtConsentNetworkDataSource(module, urlProvider.get(), communicationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory create(
      GdtModule.ProviderModule module, Provider<String> urlProvider,
      Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory(module, urlProvider, communicationProvider);
  }

  public static GdtConsentNetworkDataSource provideGdtConsentNetworkDataSource(
      GdtModule.ProviderModule instance, String url, CommunicationProvider communicationProvider) {
    // Throws a NullPointerException if the module returns null; otherwise the module's result is
    // returned unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideGdtConsentNetworkDataSource(url, communicationProvider));
  }
}
