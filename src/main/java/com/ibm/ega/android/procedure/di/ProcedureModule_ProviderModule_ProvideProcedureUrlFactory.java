/*
 * Supplies the procedure service URL by passing the configuration from its provider to the
 * module's provideProcedureUrl method, and fails fast if the module returns null.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.ProcedureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideProcedureUrlFactory implements Factory<String> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureProvider.Configuration> configurationProvider;

  public ProcedureModule_ProviderModule_ProvideProcedureUrlFactory(
      ProcedureModule.ProviderModule module, Provider<ProcedureProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // The configuration is fetched on each call, so the URL reflects whichever configuration
    // instance that provider returns at the time.
    return provideProcedureUrl(module, configurationProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideProcedureUrlFactory create(
      ProcedureModule.ProviderModule module, Provider<ProcedureProvider.Configuration> configurationProvider) {
    return new ProcedureModule_ProviderModule_ProvideProcedureUrlFactory(module, configurationProvider);
  }

  public static String provideProcedureUrl(ProcedureModule.ProviderModule instance,
      ProcedureProvider.Configuration configuration) {
    // A null URL from the module surfaces here as a NullPointerException instead of as a null
    // string reaching consumers later.
    return Preconditions.checkNotNullFromProvides(instance.provideProcedureUrl(configuration));
  }
}
