/*
 * Supplies the claim URL string for Dagger by resolving the ClaimProvider.Configuration and
 * passing it to the held module's provideClaimUrl. The static provideClaimUrl performs that call
 * and rejects null, so get always returns a non-null string or throws.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.ClaimProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideClaimUrlFactory implements Factory<String> {
  private final ClaimModule.ProviderModule module;

  private final Provider<ClaimProvider.Configuration> configurationProvider;

  public ClaimModule_ProviderModule_ProvideClaimUrlFactory(ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // Looks up the configuration again on every call, so the URL follows whatever configuration
    // instance the provider returns at that time.
    return provideClaimUrl(module, configurationProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideClaimUrlFactory create(
      ClaimModule.ProviderModule module,
      Provider<ClaimProvider.Configuration> configurationProvider) {
    return new ClaimModule_ProviderModule_ProvideClaimUrlFactory(module, configurationProvider);
  }

  public static String provideClaimUrl(ClaimModule.ProviderModule instance,
      ClaimProvider.Configuration configuration) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideClaimUrl(configuration));
  }
}
