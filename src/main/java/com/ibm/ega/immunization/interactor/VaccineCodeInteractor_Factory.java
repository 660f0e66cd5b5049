/*
 * Dagger factory for VaccineCodeInteractor. get() fetches a VaccineCodeRepository from the
 * provider and constructs a new interactor through newInstance, once per call. create() wraps a
 * provider, and newInstance is the direct path for a known repository.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VaccineCodeInteractor_Factory implements Factory<VaccineCodeInteractor> {
  private final Provider<VaccineCodeRepository> vaccineCodeRepositoryProvider;

  public VaccineCodeInteractor_Factory(Provider<VaccineCodeRepository> vaccineCodeRepositoryProvider) {
    this.vaccineCodeRepositoryProvider = vaccineCodeRepositoryProvider;
  }

  @Override
  public VaccineCodeInteractor get() {
    // Resolved per call, so the factory holds no repository.
    return newInstance(vaccineCodeRepositoryProvider.get());
  }

  public static VaccineCodeInteractor_Factory create(Provider<VaccineCodeRepository> vaccineCodeRepositoryProvider) {
    return new VaccineCodeInteractor_Factory(vaccineCodeRepositoryProvider);
  }

  public static VaccineCodeInteractor newInstance(VaccineCodeRepository vaccineCodeRepository) {
    return new VaccineCodeInteractor(vaccineCodeRepository);
  }
}
