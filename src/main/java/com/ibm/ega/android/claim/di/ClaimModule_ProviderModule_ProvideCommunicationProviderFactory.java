/*
 * Supplies a CommunicationProvider for Dagger by resolving the ClaimProvider.Configuration and
 * handing it to the held module's provideCommunicationProvider. The static method of the same name
 * does the module call and the null check, and get only adds the configuration lookup.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.ClaimProvider;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final ClaimModule.ProviderModule module;

  private final Provider<ClaimProvider.Configuration> configurationProvider;

  public ClaimModule_ProviderModule_ProvideCommunicationProviderFactory(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // Resolves the configuration on each call; whether a fresh CommunicationProvider results each
    // time is up to the module method.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideCommunicationProviderFactory create(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    return new ClaimModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(
      ClaimModule.ProviderModule instance, ClaimProvider.Configuration configuration) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // callers always get a usable instance.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}
