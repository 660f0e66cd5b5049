/*
 * Supplies the revoke-consent URL String for injection: get() reads a GdtProvider.Configuration
 * and lets the module's provideRevokeConsentUrl produce the String. Each call repeats this, so
 * every call uses whatever configuration the provider returns at that time.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory implements Factory<String> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  // Resolves the configuration first, then calls the static method with the held module.
  @Override
  public String get() {
    return provideRevokeConsentUrl(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory create(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory(module, configurationProvider);
  }

  // Throws a NullPointerException if the module returns null for the URL.
  public static String provideRevokeConsentUrl(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideRevokeConsentUrl(configuration));
  }
}
