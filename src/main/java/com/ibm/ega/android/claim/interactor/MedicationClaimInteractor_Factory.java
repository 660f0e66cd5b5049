/*
 * Dagger factory for MedicationClaimInteractor. get resolves a repository from the stored provider
 * at each call and passes it to newInstance, so every call yields a separate interactor instance.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MedicationClaimInteractor_Factory implements Factory<MedicationClaimInteractor> {
  /**
   * Held unresolved; the repository is first requested when get runs.
   */
  private final Provider<MedicationClaimRepository> medicationClaimRepositoryProvider;

  public MedicationClaimInteractor_Factory(Provider<MedicationClaimRepository> medicationClaimRepositoryProvider) {
    this.medicationClaimRepositoryProvider = medicationClaimRepositoryProvider;
  }

  @Override
  public MedicationClaimInteractor get() {
    return newInstance(medicationClaimRepositoryProvider.get());
  }

  public static MedicationClaimInteractor_Factory create(Provider<MedicationClaimRepository> medicationClaimRepositoryProvider) {
    return new MedicationClaimInteractor_Factory(medicationClaimRepositoryProvider);
  }

  /**
   * Shared by get and by callers that already hold a repository.
   */
  public static MedicationClaimInteractor newInstance(MedicationClaimRepository medicationClaimRepository) {
    return new MedicationClaimInteractor(medicationClaimRepository);
  }
}
