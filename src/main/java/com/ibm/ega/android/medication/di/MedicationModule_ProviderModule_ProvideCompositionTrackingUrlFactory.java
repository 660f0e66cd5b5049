/*
 * Supplies the composition-tracking URL string by handing a MedicationProvider.Configuration to
 * MedicationModule.ProviderModule. The Configuration is resolved from its Provider on each get()
 * call, and a null URL from the module is rejected with a NullPointerException.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory implements Factory<String> {
  private final MedicationModule.ProviderModule module;

  private final Provider<MedicationProvider.Configuration> configurationProvider;

  public MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory(
      MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // The Configuration is fetched fresh on every call, so the returned string reflects whatever
    // configuration the Provider yields at that moment.
    return provideCompositionTrackingUrl(module, configurationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory create(
      MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configurationProvider) {
    return new MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory(module, configurationProvider);
  }

  public static String provideCompositionTrackingUrl(MedicationModule.ProviderModule instance,
      MedicationProvider.Configuration configuration) {
    // A null from the module method throws here instead of letting a null string be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionTrackingUrl(configuration));
  }
}
