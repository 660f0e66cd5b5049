/*
 * Supplies the identity provider URL String for injection: get() takes a GdtProvider.Configuration
 * from its provider and lets the module's provideIdentityProviderUrl derive the String from it.
 * Each call repeats both steps.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideIdentityProviderUrlFactory implements Factory<String> {
  private final GdtModule.ProviderModule module;

  // Resolved inside get() rather than in the constructor, so the configuration is not requested
  // when the factory is built.
  private final Provider<GdtProvider.Configuration> configurationProvider;

  public GdtModule_ProviderModule_ProvideIdentityProviderUrlFactory(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideIdentityProviderUrl(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideIdentityProviderUrlFactory create(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvideIdentityProviderUrlFactory(module, configurationProvider);
  }

  // A null return from the module raises a NullPointerException here.
  public static String provideIdentityProviderUrl(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideIdentityProviderUrl(configuration));
  }
}
