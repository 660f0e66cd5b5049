/*
 * Dagger factory for ImmunizationStatusGroupUseCase, which adds statuses on top of a grouping use
 * case. get() takes the immunization interactor and the EgaImmunizationGroupUseCase from their
 * providers and passes both to newInstance. Each call builds a new use case. create() wraps the
 * providers, and newInstance takes ready instances.
 */
package com.ibm.ega.immunization.usecase;

import com.ibm.ega.immunization.EgaImmunizationInteractor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImmunizationStatusGroupUseCase_Factory implements Factory<ImmunizationStatusGroupUseCase> {
  private final Provider<EgaImmunizationInteractor> immunizationInteractorProvider;
  /**
   * Bound by the EgaImmunizationGroupUseCase interface, so whichever grouping implementation is
   * bound supplies the lists the statuses are added to.
   */
  private final Provider<EgaImmunizationGroupUseCase> immunizationGroupUseCaseProvider;

  public ImmunizationStatusGroupUseCase_Factory(Provider<EgaImmunizationInteractor> immunizationInteractorProvider, Provider<EgaImmunizationGroupUseCase> immunizationGroupUseCaseProvider) {
    this.immunizationInteractorProvider = immunizationInteractorProvider;
    this.immunizationGroupUseCaseProvider = immunizationGroupUseCaseProvider;
  }

  @Override
  public ImmunizationStatusGroupUseCase get() {
    // Interactor first, grouping use case second, matching the constructor.
    return newInstance(immunizationInteractorProvider.get(), immunizationGroupUseCaseProvider.get());
  }

  public static ImmunizationStatusGroupUseCase_Factory create(Provider<EgaImmunizationInteractor> immunizationInteractorProvider, Provider<EgaImmunizationGroupUseCase> immunizationGroupUseCaseProvider) {
    return new ImmunizationStatusGroupUseCase_Factory(immunizationInteractorProvider, immunizationGroupUseCaseProvider);
  }

  public static ImmunizationStatusGroupUseCase newInstance(EgaImmunizationInteractor immunizationInteractor, EgaImmunizationGroupUseCase immunizationGroupUseCase) {
    return new ImmunizationStatusGroupUseCase(immunizationInteractor, immunizationGroupUseCase);
  }
}
