/*
 * Supplies a Gson instance by handing the CommunicationProvider, taken from its provider, to the
 * ProviderModule's provideGson. get() resolves that dependency and passes it to the static
 * provideGson, which rejects a null result before returning it.
 */
package com.ibm.ega.notification.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideGsonFactory
    implements Factory<Gson> {
  private final NotificationModule.ProviderModule providerModule;

  private final Provider<CommunicationProvider> communicationProvider;

  public NotificationModule_ProviderModule_ProvideGsonFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider) {
    this.providerModule = providerModule;
    this.communicationProvider = communicationProvider;
  }

  /**
   * Resolves the CommunicationProvider on every call, so whether callers share one instance
   * depends on how that provider is bound.
   */
  @Override
  public Gson get() {
    return provideGson(providerModule, communicationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideGsonFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<CommunicationProvider> communicationProvider) {
    return new NotificationModule_ProviderModule_ProvideGsonFactory(providerModule, communicationProvider);
  }

  /**
   * Throws NullPointerException with the quoted message if the module returns null.
   */
  public static Gson provideGson(NotificationModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(instance.provideGson(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
