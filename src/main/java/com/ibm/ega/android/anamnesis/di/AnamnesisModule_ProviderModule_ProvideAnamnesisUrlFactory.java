package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.AnamnesisProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the anamnesis URL as an unqualified String binding, derived from the configuration on
 * each get().
 */
public final class AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory implements Factory<String> {
  private final AnamnesisModule.ProviderModule module;

  private final Provider<AnamnesisProvider.Configuration> configurationProvider;

  public AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory(
      AnamnesisModule.ProviderModule module,
      Provider<AnamnesisProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideAnamnesisUrl(module, configurationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory create(
      AnamnesisModule.ProviderModule module,
      Provider<AnamnesisProvider.Configuration> configurationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory(module, configurationProvider);
  }

  public static String provideAnamnesisUrl(AnamnesisModule.ProviderModule instance,
      AnamnesisProvider.Configuration configuration) {
    // A null URL from the module fails here with NullPointerException instead of surfacing later
    // as a broken request.
    return Preconditions.checkNotNullFromProvides(instance.provideAnamnesisUrl(configuration));
  }
}
