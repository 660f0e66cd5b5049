/*
 * Supplies the profile URL String for injection: get() pulls a GdtProvider.Configuration from its
 * provider and passes it, with the held module, to the module's provideGdtProfileUrl. Nothing is
 * cached, so every get() asks for a fresh configuration and calls the module again.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideGdtProfileUrlFactory implements Factory<String> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideGdtProfileUrlFactory(GdtModule.ProviderModule module,
      Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideGdtProfileUrl(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideGdtProfileUrlFactory create(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideGdtProfileUrlFactory(module, configurationProvider);
  }

  // Both get() and direct callers use this method. checkNotNullFromProvides throws a
  // NullPointerException when the module returns null, instead of letting null flow into
  // injection.
  public static String provideGdtProfileUrl(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideGdtProfileUrl(configuration));
  }
}
