/*
 * Supplies the NotificationNetworkDataSource from four inputs: the CommunicationProvider, a String
 * url, the NotificationDataSourceTransformer and a Gson. get() resolves the four providers in that
 * order and passes them, with the module, to the static provide method. That method calls the
 * module and rejects a null result. The transformer and Gson inputs match the types produced by
 * this module's transformer and Gson factories.
 */
package com.ibm.ega.notification.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource;
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory
    implements Factory<NotificationNetworkDataSource> {
  private final NotificationModule.ProviderModule providerModule;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Passed to the module unchanged. This factory does not validate the url, so an empty or
   * malformed value reaches the module's method as given.
   */
  private final Provider<String> url;

  private final Provider<NotificationDataSourceTransformer> transformer;

  private final Provider<Gson> gson;

  public NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider, Provider<String> url,
      Provider<NotificationDataSourceTransformer> transformer, Provider<Gson> gson) {
    this.providerModule = providerModule;
    this.communicationProvider = communicationProvider;
    this.url = url;
    this.transformer = transformer;
    this.gson = gson;
  }

  /**
   * Arguments are evaluated left to right, so a failure resolving any provider stops the later
   * providers and the module call from running.
   */
  @Override
  public NotificationNetworkDataSource get() {
    return provideNotificationNetworkDataSource(providerModule, communicationProvider.get(), url.get(), transformer.get(), gson.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider, Provider<String> url,
      Provider<NotificationDataSourceTransformer> transformer, Provider<Gson> gson) {
    return new NotificationModule_ProviderModule_ProvideNotificationNetworkDataSourceFactory(providerModule, communicationProvider, url, transformer, gson);
  }

  /**
   * Throws NullPointerException with the quoted message if the module returns null.
   */
  public static NotificationNetworkDataSource provideNotificationNetworkDataSource(
      NotificationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String url, NotificationDataSourceTransformer transformer, Gson gson) {
    return Preconditions.checkNotNull(instance.provideNotificationNetworkDataSource(communicationProvider, url, transformer, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
