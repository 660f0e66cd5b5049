/*
 * Supplies a PractitionerProvider for injection by passing a GdtProvider.Configuration to the
 * module's providePractitionerProvider. The configuration provider is queried inside get() rather
 * than at construction, and each get() calls the module again.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.GdtProvider;
import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvidePractitionerProviderFactory implements Factory<PractitionerProvider> {
  private final GdtModule.ProviderModule module;

  private final Provider<GdtProvider.Configuration> configurationProvider;

  // Only stores its arguments; nothing is resolved here.
  public GdtModule_ProviderModule_ProvidePractitionerProviderFactory(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PractitionerProvider get() {
    return providePractitionerProvider(module, configurationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvidePractitionerProviderFactory create(
      GdtModule.ProviderModule module, Provider<GdtProvider.Configuration> configurationProvider) {
    return new GdtModule_ProviderModule_ProvidePractitionerProviderFactory(module, configurationProvider);
  }

  // Both get() and direct callers use this method. checkNotNullFromProvides throws a
  // NullPointerException if the module returns null.
  public static PractitionerProvider providePractitionerProvider(GdtModule.ProviderModule instance,
      GdtProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerProvider(configuration));
  }
}
