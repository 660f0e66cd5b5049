/*
 * Supplies an EncounterProvider for Dagger by resolving the ClaimProvider.Configuration and
 * handing it to the held module's provideEncounterProvider. The static method of the same name
 * does the module call and the null check, and get only adds the configuration lookup.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.ClaimProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideEncounterProviderFactory implements Factory<EncounterProvider> {
  private final ClaimModule.ProviderModule module;

  private final Provider<ClaimProvider.Configuration> configurationProvider;

  public ClaimModule_ProviderModule_ProvideEncounterProviderFactory(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public EncounterProvider get() {
    // The configuration provider is asked again on every call, and the module decides from it
    // which EncounterProvider comes back.
    return provideEncounterProvider(module, configurationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideEncounterProviderFactory create(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    return new ClaimModule_ProviderModule_ProvideEncounterProviderFactory(module, configurationProvider);
  }

  public static EncounterProvider provideEncounterProvider(ClaimModule.ProviderModule instance,
      ClaimProvider.Configuration configuration) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so get
    // never yields a null EncounterProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideEncounterProvider(configuration));
  }
}
