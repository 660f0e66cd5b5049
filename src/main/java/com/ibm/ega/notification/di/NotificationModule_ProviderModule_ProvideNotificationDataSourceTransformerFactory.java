/*
 * Builds the NotificationDataSourceTransformer from a NotificationConverter and the
 * CommunicationProvider via the module. get() resolves the converter, then the communication
 * provider, and passes both to the static provide method, which delegates and refuses null. The
 * type produced here is an input of the network data source factory. That links the converter,
 * this transformer and the data source into one chain.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.notification.data.converter.NotificationConverter;
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory
    implements Factory<NotificationDataSourceTransformer> {
  private final NotificationModule.ProviderModule providerModule;

  /**
   * Looked up only within get(), so no converter is obtained while this factory is merely
   * constructed.
   */
  private final Provider<NotificationConverter> notificationConverter;

  private final Provider<CommunicationProvider> communicationProvider;

  public NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationConverter> notificationConverter,
      Provider<CommunicationProvider> communicationProvider) {
    this.providerModule = providerModule;
    this.notificationConverter = notificationConverter;
    this.communicationProvider = communicationProvider;
  }

  /**
   * If the converter lookup throws, the CommunicationProvider is never requested, since Java
   * evaluates arguments left to right.
   */
  @Override
  public NotificationDataSourceTransformer get() {
    return provideNotificationDataSourceTransformer(providerModule, notificationConverter.get(), communicationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationConverter> notificationConverter,
      Provider<CommunicationProvider> communicationProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationDataSourceTransformerFactory(providerModule, notificationConverter, communicationProvider);
  }

  /**
   * Throws NullPointerException with the quoted message if the module returns null.
   */
  public static NotificationDataSourceTransformer provideNotificationDataSourceTransformer(
      NotificationModule.ProviderModule instance, NotificationConverter notificationConverter,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(instance.provideNotificationDataSourceTransformer(notificationConverter, communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
