/*
 * Dagger factory for GdtProfileNetworkDataSource, the binding with the most inputs in this graph:
 * a URL, a CommunicationProvider, a GdtProfileConverter and an OkHttpClient. All four are held as
 * providers and resolved in get() in that fixed order. They are then passed to the module's
 * provideGdtProfileNetworkDataSource through the static helper, which rejects a null result.
 * Because resolution waits until get(), none of these dependencies is built until a data source is
 * actually requested.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.gdt.converter.GdtProfileConverter;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory implements Factory<GdtProfileNetworkDataSource> {
  private final GdtModule.ProviderModule module;

  /**
   * DaggerGdtComponent passes gdtProfileUrlProvider here. Since the type is a plain String, the
   * wiring decides which URL lands here.
   */
  private final Provider<String> urlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<GdtProfileConverter> converterProvider;

  /**
   * In DaggerGdtComponent this client comes from the module's OkHttpClient binding, which is built
   * from the same CommunicationProvider passed alongside it.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory(
      GdtModule.ProviderModule module, Provider<String> urlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<GdtProfileConverter> converterProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.urlProvider = urlProvider;
    this.communicationProvider = communicationProvider;
    this.converterProvider = converterProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public GdtProfileNetworkDataSource get() {
    // In DaggerGdtComponent the URL and communication provider are DoubleCheck-cached, so the
    // instances resolved here are the same ones the client and consent bindings receive.
    return provideGdtProfileNetworkDataSource(module, urlProvider.get(), communicationProvider.get(), converterProvider.get(), okHttpClientProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory create(
      GdtModule.ProviderModule module, Provider<String> urlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<GdtProfileConverter> converterProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory(module, urlProvider, communicationProvider, converterProvider, okHttpClientProvider);
  }

  public static GdtProfileNetworkDataSource provideGdtProfileNetworkDataSource(
      GdtModule.ProviderModule instance, String url, CommunicationProvider communicationProvider,
      GdtProfileConverter converter, OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGdtProfileNetworkDataSource(url, communicationProvider, converter, okHttpClient));
  }
}
