/*
 * Supplies the encounter cache keyed by String by asking the module's provideEncounterCache on
 * each get(). It takes no other inputs. The component wraps it so the module method runs once per
 * component.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.encounter.models.encounter.item.Encounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EncounterModule_ProviderModule_ProvideEncounterCacheFactory implements Factory<Cache<? super String, Encounter>> {
  private final EncounterModule.ProviderModule module;

  public EncounterModule_ProviderModule_ProvideEncounterCacheFactory(EncounterModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Encounter> get() {
    // Delegates to the static method, so both paths share the null check.
    return provideEncounterCache(module);
  }

  public static EncounterModule_ProviderModule_ProvideEncounterCacheFactory create(
      EncounterModule.ProviderModule module) {
    return new EncounterModule_ProviderModule_ProvideEncounterCacheFactory(module);
  }

  public static Cache<? super String, Encounter> provideEncounterCache(
      EncounterModule.ProviderModule instance) {
    // A null cache from the module throws NullPointerException here instead of reaching the
    // repository.
    return Preconditions.checkNotNullFromProvides(instance.provideEncounterCache());
  }
}
