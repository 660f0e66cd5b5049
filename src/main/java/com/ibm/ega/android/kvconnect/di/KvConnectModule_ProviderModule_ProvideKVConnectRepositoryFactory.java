/*
 * Supplies a KVConnectRepository that the module assembles from a KVConnectNetworkDatasource and
 * an EgaKvConnectWrapperInteractor. Each get() call resolves both providers, then passes them with
 * the stored module to the static provideKVConnectRepository. That method forwards them to the
 * module and rejects a null result.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory implements Factory<KVConnectRepository> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KVConnectNetworkDatasource> datasourceProvider;

  private final Provider<EgaKvConnectWrapperInteractor> interactorProvider;

  public KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory(KvConnectModule.ProviderModule module,
      Provider<KVConnectNetworkDatasource> datasourceProvider,
      Provider<EgaKvConnectWrapperInteractor> interactorProvider) {
    this.module = module;
    this.datasourceProvider = datasourceProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public KVConnectRepository get() {
    // Java evaluates the arguments left to right, so the data source provider is asked before the
    // interactor provider. Neither result is stored, so every call yields whatever the two
    // providers currently supply.
    return provideKVConnectRepository(module, datasourceProvider.get(), interactorProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory create(KvConnectModule.ProviderModule module,
      Provider<KVConnectNetworkDatasource> datasourceProvider,
      Provider<EgaKvConnectWrapperInteractor> interactorProvider) {
    return new KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory(module, datasourceProvider, interactorProvider);
  }

  /**
   * Proxies {@link KvConnectModule.ProviderModule#provideKVConnectRepository}.
   */
  public static KVConnectRepository provideKVConnectRepository(KvConnectModule.ProviderModule instance,
      KVConnectNetworkDatasource datasource, EgaKvConnectWrapperInteractor egaKvConnectWrapperInteractor) {
    // The argument order mirrors the module method's parameters, data source first and then
    // interactor. A null result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideKVConnectRepository(datasource, egaKvConnectWrapperInteractor));
  }
}
