/*
 * Supplies the medication interaction cache by delegating to the provider module on each get call.
 * Its key type is a set of strings rather than a single string.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.interaction.MedicationInteractions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class MedicationModule_ProviderModule_ProvideMedicationInteractionCacheFactory implements Factory<Cache<? super Set<String>, MedicationInteractions>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationInteractionCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super Set<String>, MedicationInteractions> get() {
    return provideMedicationInteractionCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationInteractionCacheFactory create(
      MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationInteractionCacheFactory(module);
  }

  /**
   * With a key bound of Set<String>, a lookup is by a whole set of strings. The module's result
   * passes a null check that throws NullPointerException on null.
   */
  public static Cache<? super Set<String>, MedicationInteractions> provideMedicationInteractionCache(
      MedicationModule.ProviderModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMedicationInteractionCache());
  }
}
