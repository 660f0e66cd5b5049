/*
 * Builds the EgaNetworkConnector from an OkHttp client, a SessionInteractor, Gson and a converter
 * from ErrorMessageDTO to ErrorMessage. The constructor stores one Provider per dependency. On
 * each call, get resolves them in that order and passes them, with the module, to the static
 * provide method. That method calls ProviderModule.provideNetworkConnector and rejects a null
 * result with a NullPointerException. The feature-toggle data source factory also takes these four
 * kinds of dependency, but in a different parameter order.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.android.communication.session.SessionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {
  private final ProviderModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> converterProvider;

  public CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory(ProviderModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionInteractor> sessionInteractorProvider, Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> converterProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public EgaNetworkConnector get() {
    // Arguments are resolved left to right and must stay in the order of provideNetworkConnector's
    // parameters: client, session interactor, Gson, converter.
    return provideNetworkConnector(module, okHttpClientProvider.get(), sessionInteractorProvider.get(), gsonProvider.get(), converterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory create(
      ProviderModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<SessionInteractor> sessionInteractorProvider, Provider<Gson> gsonProvider,
      Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> converterProvider) {
    return new CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory(module, okHttpClientProvider, sessionInteractorProvider, gsonProvider, converterProvider);
  }

  public static EgaNetworkConnector provideNetworkConnector(ProviderModule instance,
      OkHttpClient okHttpClient, SessionInteractor sessionInteractor, Gson gson,
      ModelConverter<ErrorMessageDTO, ErrorMessage> converter) {
    // No caching happens here, so each get yields whatever the module returns for that call.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnector(okHttpClient, sessionInteractor, gson, converter));
  }
}
