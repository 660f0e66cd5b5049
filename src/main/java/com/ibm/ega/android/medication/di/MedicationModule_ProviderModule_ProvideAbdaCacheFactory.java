/*
 * Obtains the string-keyed AbdaMedication cache from
 * MedicationModule.ProviderModule.provideAbdaCache() and refuses a null result, whether called
 * through the Factory interface or through the static provideAbdaCache() helper.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.abda.AbdaMedication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideAbdaCacheFactory implements Factory<Cache<? super String, AbdaMedication>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideAbdaCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AbdaMedication> get() {
    // A null from the module method throws NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideAbdaCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MedicationModule_ProviderModule_ProvideAbdaCacheFactory create(MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideAbdaCacheFactory(module);
  }

  /**
   * Proxies {@link MedicationModule.ProviderModule#provideAbdaCache()}.
   */
  public static Cache<? super String, AbdaMedication> provideAbdaCache(MedicationModule.ProviderModule instance) {
    // Applies the same null rule as get(), using the library's message for @Provides methods.
    return Preconditions.checkNotNullFromProvides(instance.provideAbdaCache());
  }
}
