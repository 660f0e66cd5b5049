/*
 * Supplies the organization URL String for injection: get() obtains a GdtProvider.Configuration,
 * and the module's provideOrganizationUrl turns it into the String. Both steps run on every call,
 * with no caching.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideOrganizationUrlFactory implements Factory<String> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideOrganizationUrlFactory(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  // Delegates to the static method so that the null check is shared.
  @Override
  public String get() {
    return provideOrganizationUrl(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideOrganizationUrlFactory create(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideOrganizationUrlFactory(module, configurationProvider);
  }

  // A null String from the module causes a NullPointerException instead of a null injection.
  public static String provideOrganizationUrl(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationUrl(configuration));
  }
}
