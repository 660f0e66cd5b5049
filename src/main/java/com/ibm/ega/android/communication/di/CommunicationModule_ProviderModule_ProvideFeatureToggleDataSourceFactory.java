/*
 * Builds the FeatureToggleNetworkDataSource from six dependencies: a SessionInteractor, an OkHttp
 * client, Gson, an error-message converter, an EgaConfigurationConverter and a String passed on as
 * baseUrl. The constructor stores one Provider per dependency. On each call, get resolves all six
 * in the order listed and hands them, with the module, to the static provide method. That method
 * calls the module and rejects a null result.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleNetworkDataSource;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory implements Factory<FeatureToggleNetworkDataSource> {
  private final ProviderModule module;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> converterProvider;

  private final Provider<EgaConfigurationConverter> egaConfigurationConverterProvider;

  /**
   * This is an unqualified String provider, so whichever String binding the graph supplies here
   * becomes the data source's baseUrl.
   */
  private final Provider<String> stringProvider;

  public CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory(
      ProviderModule module,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> converterProvider,
      Provider<EgaConfigurationConverter> egaConfigurationConverterProvider,
      Provider<String> stringProvider) {
    this.module = module;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.converterProvider = converterProvider;
    this.egaConfigurationConverterProvider = egaConfigurationConverterProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public FeatureToggleNetworkDataSource get() {
    // Every provider is queried on each call and nothing is cached in this factory, so a provider
    // that builds a fresh object yields a fresh dependency for each data source.
    return provideFeatureToggleDataSource(module, sessionInteractorProvider.get(), okHttpClientProvider.get(), gsonProvider.get(), converterProvider.get(), egaConfigurationConverterProvider.get(), stringProvider.get());
  }

  /**
   * Static creation point that takes the same providers as the constructor, so the factory can be
   * built without calling new directly.
   */
  public static CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory create(
      ProviderModule module,
      Provider<SessionInteractor> sessionInteractorProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> converterProvider,
      Provider<EgaConfigurationConverter> egaConfigurationConverterProvider,
      Provider<String> stringProvider) {
    return new CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory(module, sessionInteractorProvider, okHttpClientProvider, gsonProvider, converterProvider, egaConfigurationConverterProvider, stringProvider);
  }

  public static FeatureToggleNetworkDataSource provideFeatureToggleDataSource(ProviderModule instance,
      SessionInteractor sessionInteractor, OkHttpClient okHttpClient, Gson gson,
      ModelConverter<ErrorMessageDTO, ErrorMessage> converter,
      EgaConfigurationConverter egaConfigurationConverter, String baseUrl) {
    // The argument order must match the module method: the error converter comes before the
    // configuration converter, and baseUrl comes last. A null return triggers a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureToggleDataSource(sessionInteractor, okHttpClient, gson, converter, egaConfigurationConverter, baseUrl));
  }
}
