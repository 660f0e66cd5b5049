/*
 * Supplies the OkHttpClient for Dagger by calling OkHttpClientModule.provideOkHttpClient with a
 * CommunicationProvider.Configuration and a TokenInterceptor. The module instance is fixed at
 * construction. The configuration and the interceptor are fetched from their providers anew on
 * each get(), so their scoping decides whether successive clients share them.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.session.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final CommunicationModule.OkHttpClientModule module;

  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  private final Provider<TokenInterceptor> interceptorProvider;

  public CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory(
      CommunicationModule.OkHttpClientModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider,
      Provider<TokenInterceptor> interceptorProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The configuration is resolved before the interceptor. Both are passed unchanged to the
    // module method through the static helper, so the null check applies here as well.
    return provideOkHttpClient(module, configurationProvider.get(), interceptorProvider.get());
  }

  public static CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory create(
      CommunicationModule.OkHttpClientModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider,
      Provider<TokenInterceptor> interceptorProvider) {
    return new CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory(module, configurationProvider, interceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      CommunicationModule.OkHttpClientModule instance,
      CommunicationProvider.Configuration configuration, TokenInterceptor interceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(configuration, interceptor));
  }
}
