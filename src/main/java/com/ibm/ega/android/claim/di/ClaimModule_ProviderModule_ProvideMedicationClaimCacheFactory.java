/*
 * Supplies a Cache of MedicationClaim values, keyed by String or a supertype, through
 * provideMedicationClaimCache on a ClaimModule.ProviderModule. Both get and the static helper end
 * at that one module call.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.MedicationClaim;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** The generated dagger factory. */
public final class ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory
    implements Factory<Cache<? super String, MedicationClaim>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicationClaim> get() {
    // The factory takes no other dependencies, so the only input is the module passed at
    // construction.
    return provideMedicationClaimCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory(module);
  }

  public static Cache<? super String, MedicationClaim> provideMedicationClaimCache(
      ClaimModule.ProviderModule instance) {
    // A null cache from the module raises a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicationClaimCache());
  }
}
