/*
 * Dagger factory that asks KeyResetModule.ProviderModule for a KeyResetNetworkDataSource built
 * from the CommunicationProvider and a profile URL string, resolving both providers on each get.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory implements Factory<KeyResetNetworkDataSource> {
  private final KeyResetModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * In DaggerProfileComponent this is the shared profileUrl, the same one the cancellation and
   * user profile data sources use.
   */
  private final Provider<String> profileUrl;

  public KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory(
      KeyResetModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> profileUrl) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.profileUrl = profileUrl;
  }

  public static KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory create(
      KeyResetModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<String> profileUrl) {
    return new KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory(module, communicationProvider, profileUrl);
  }

  public static KeyResetNetworkDataSource provideKeyResetNetworkDataSource(KeyResetModule.ProviderModule module,
      CommunicationProvider communicationProvider, String profileUrl) {
    // A null returned by the module becomes a NullPointerException here instead of a null data
    // source.
    return Preconditions.checkNotNullFromProvides(module.provideKeyResetNetworkDataSource(communicationProvider, profileUrl));
  }

  @Override
  public KeyResetNetworkDataSource get() {
    // Each call resolves both providers and asks the module again; memoization is left to whoever
    // wraps this factory.
    return provideKeyResetNetworkDataSource(module, communicationProvider.get(), profileUrl.get());
  }
}
