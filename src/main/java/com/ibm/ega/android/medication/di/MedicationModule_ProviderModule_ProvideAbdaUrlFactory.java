/*
 * Gets the string returned by MedicationModule.ProviderModule.provideAbdaUrl() for a
 * MedicationProvider.Configuration, through either Factory.get() or the static provideAbdaUrl()
 * helper. Both paths throw NullPointerException instead of returning null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideAbdaUrlFactory implements Factory<String> {
  private final MedicationModule.ProviderModule module;

  /**
   * Resolved on every get() call, so the module method receives whatever configuration the
   * provider returns at that time.
   */
  private final Provider<MedicationProvider.Configuration> configuration;

  public MedicationModule_ProviderModule_ProvideAbdaUrlFactory(
      MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public String get() {
    // A null string from the module stops injection here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideAbdaUrl(configuration.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MedicationModule_ProviderModule_ProvideAbdaUrlFactory create(
      MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configuration) {
    return new MedicationModule_ProviderModule_ProvideAbdaUrlFactory(module, configuration);
  }

  /**
   * Proxies {@link MedicationModule.ProviderModule#provideAbdaUrl(MedicationProvider.Configuration)}.
   */
  public static String provideAbdaUrl(MedicationModule.ProviderModule instance, MedicationProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideAbdaUrl(configuration));
  }
}
