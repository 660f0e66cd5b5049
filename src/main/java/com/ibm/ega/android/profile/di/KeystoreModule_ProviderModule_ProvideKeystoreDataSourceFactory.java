/*
 * Supplies a KeystoreDataSource to Dagger by handing a java.security.KeyStore and a
 * CommunicationProvider to provideKeystoreDataSource on a KeystoreModule.ProviderModule. get
 * resolves both providers on each call and routes through the static helper, which owns the null
 * check on the module's result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.inject.Provider;

public final class KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory implements Factory<KeystoreDataSource> {
  private final KeystoreModule.ProviderModule module;

  /**
   * Provider of the platform KeyStore; in the same module the KeyStore comes from provideKeystore.
   */
  private final Provider<KeyStore> keyStore;

  private final Provider<CommunicationProvider> communicationProvider;

  public KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory(KeystoreModule.ProviderModule module, Provider<KeyStore> keyStore, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.keyStore = keyStore;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public KeystoreDataSource get() {
    // The KeyStore is fetched before the communication provider because arguments are evaluated
    // left to right; every call runs the module method again.
    return provideKeystoreDataSource(module, keyStore.get(), communicationProvider.get());
  }

  public static KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory create(KeystoreModule.ProviderModule module, Provider<KeyStore> keyStore, Provider<CommunicationProvider> communicationProvider) {
    return new KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory(module, keyStore, communicationProvider);
  }

  public static KeystoreDataSource provideKeystoreDataSource(KeystoreModule.ProviderModule instance, KeyStore keyStore, CommunicationProvider communicationProvider) {
    // A null from the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideKeystoreDataSource(keyStore, communicationProvider));
  }
}
