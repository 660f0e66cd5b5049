/*
 * Supplies an EgaNetworkConnector that the module derives from a CommunicationProvider. The
 * network data source factory takes this connector type as one of its nine inputs. get() resolves
 * the CommunicationProvider, then calls the static provideNetworkConnector with the stored module.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory implements Factory<EgaNetworkConnector> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public EgaNetworkConnector get() {
    return provideNetworkConnector(module, communicationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory create(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new KvConnectModule_ProviderModule_ProvideNetworkConnectorFactory(module, communicationProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideNetworkConnector}.
   */
  public static EgaNetworkConnector provideNetworkConnector(KvConnectModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // Each call reaches the module again, so whether connectors are shared depends on the module,
    // not on this class. A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnector(communicationProvider));
  }
}
