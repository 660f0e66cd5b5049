/*
 * Supplies the transformer used by the interaction network data source, obtaining it from the
 * provider module, with no further inputs, each time get is called.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceTransformerFactory implements Factory<InteractionNetworkDataSourceTransformer> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceTransformerFactory(
      MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public InteractionNetworkDataSourceTransformer get() {
    // Shares the static path, so get and direct callers apply the same check.
    return provideMedicationInteractionNetworkDataSourceTransformer(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceTransformerFactory create(
      MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationInteractionNetworkDataSourceTransformerFactory(module);
  }

  public static InteractionNetworkDataSourceTransformer provideMedicationInteractionNetworkDataSourceTransformer(
      MedicationModule.ProviderModule module) {
    // The module method takes no arguments, so this factory needs no providers. Its result is
    // null-checked, and a null raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMedicationInteractionNetworkDataSourceTransformer());
  }
}
