/*
 * Produces a CancellationNetworkDataSource through the provideCancellationNetwork method of
 * CancellationModule.ProviderModule. The factory stores the module instance plus providers for a
 * CommunicationProvider and a URL String. On each get(), it resolves both providers in that order
 * and forwards them to the static helper, which also checks for null.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CancellationModule_ProviderModule_ProvideCancellationNetworkFactory implements Factory<CancellationNetworkDataSource> {
  private final CancellationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * A plain Provider of String, so the value is whatever String the component binds for this
   * parameter. It is read afresh on every get().
   */
  private final Provider<String> urlProvider;

  public CancellationModule_ProviderModule_ProvideCancellationNetworkFactory(
      CancellationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.urlProvider = urlProvider;
  }

  @Override
  public CancellationNetworkDataSource get() {
    // Both providers are consulted on every call, and nothing is cached, so each call may return a
    // different data source object.
    return provideCancellationNetwork(module, communicationProvider.get(), urlProvider.get());
  }

  public static CancellationModule_ProviderModule_ProvideCancellationNetworkFactory create(
      CancellationModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider, Provider<String> urlProvider) {
    return new CancellationModule_ProviderModule_ProvideCancellationNetworkFactory(module, communicationProvider, urlProvider);
  }

  public static CancellationNetworkDataSource provideCancellationNetwork(
      CancellationModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String url) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(instance.provideCancellationNetwork(communicationProvider, url));
  }
}
