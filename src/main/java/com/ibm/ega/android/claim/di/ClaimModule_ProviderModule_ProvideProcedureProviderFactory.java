/*
 * Supplies a ProcedureProvider created by the provideProcedureProvider method of a
 * ClaimModule.ProviderModule from a ClaimProvider.Configuration. get reads the configuration from
 * its Provider and forwards both to the static helper, which refuses a null result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.ClaimProvider;
import com.ibm.ega.android.procedure.ProcedureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The generated dagger factory. */
public final class ClaimModule_ProviderModule_ProvideProcedureProviderFactory
    implements Factory<ProcedureProvider> {
  private final ClaimModule.ProviderModule module;

  /**
   * It is resolved on each get, so the configuration given to the module is whatever the bound
   * Provider returns at that moment.
   */
  private final Provider<ClaimProvider.Configuration> configurationProvider;

  public ClaimModule_ProviderModule_ProvideProcedureProviderFactory(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProcedureProvider get() {
    return provideProcedureProvider(module, configurationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideProcedureProviderFactory create(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    return new ClaimModule_ProviderModule_ProvideProcedureProviderFactory(
        module, configurationProvider);
  }

  public static ProcedureProvider provideProcedureProvider(
      ClaimModule.ProviderModule instance, ClaimProvider.Configuration configuration) {
    // A null ProcedureProvider from the module triggers a NullPointerException here rather than
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideProcedureProvider(configuration));
  }
}
