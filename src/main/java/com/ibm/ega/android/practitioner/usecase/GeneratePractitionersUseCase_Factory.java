package com.ibm.ega.android.practitioner.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.MedicationItem;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.condition.EgaConditionInteractor;
import com.ibm.ega.encounter.EgaEncounterInteractor;
import com.ibm.ega.immunization.EgaImmunizationInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GeneratePractitionersUseCase objects for Dagger from eight dependencies: six interactors,
 * the practitioners-with-organizations use case and a prefix string. Each dependency sits behind
 * its own Provider and is resolved again on every get() call. The values are then passed by
 * position to newInstance, which calls the constructor. The constructor, create(), get() and
 * newInstance all list the eight dependencies in the same order, so adding or reordering one means
 * changing all four together.
 */
public final class GeneratePractitionersUseCase_Factory implements Factory<GeneratePractitionersUseCase> {
  private final Provider<EgaEncounterInteractor> encounterInteractorProvider;

  private final Provider<EgaImmunizationInteractor> immunizationInteractorProvider;

  /**
   * The medication dependency is a generic Interactor with MedicationItem and EgaError as its
   * other type arguments. `? super String` accepts an interactor whose first type argument is
   * String or any supertype of it.
   */
  private final Provider<Interactor<? super String, MedicationItem, EgaError>> medicationInteractorProvider;

  private final Provider<EgaOrganizationInteractor> organizationInteractorProvider;

  private final Provider<EgaPractitionerInteractor> practitionerInteractorProvider;

  private final Provider<EgaConditionInteractor> conditionInteractorProvider;

  private final Provider<EgaGetPractitionersWithOrganizationsUseCase> getPractitionersWithOrganizationsUseCaseProvider;

  private final Provider<String> uriReferencePrefixProvider;

  public GeneratePractitionersUseCase_Factory(
      Provider<EgaEncounterInteractor> encounterInteractorProvider,
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Interactor<? super String, MedicationItem, EgaError>> medicationInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaConditionInteractor> conditionInteractorProvider,
      Provider<EgaGetPractitionersWithOrganizationsUseCase> getPractitionersWithOrganizationsUseCaseProvider,
      Provider<String> uriReferencePrefixProvider) {
    this.encounterInteractorProvider = encounterInteractorProvider;
    this.immunizationInteractorProvider = immunizationInteractorProvider;
    this.medicationInteractorProvider = medicationInteractorProvider;
    this.organizationInteractorProvider = organizationInteractorProvider;
    this.practitionerInteractorProvider = practitionerInteractorProvider;
    this.conditionInteractorProvider = conditionInteractorProvider;
    this.getPractitionersWithOrganizationsUseCaseProvider = getPractitionersWithOrganizationsUseCaseProvider;
    this.uriReferencePrefixProvider = uriReferencePrefixProvider;
  }

  @Override
  public GeneratePractitionersUseCase get() {
    // Arguments are evaluated left to right, so the providers are queried in field order. Each
    // call queries all eight again and builds a new use case, with no caching here.
    return newInstance(encounterInteractorProvider.get(), immunizationInteractorProvider.get(), medicationInteractorProvider.get(), organizationInteractorProvider.get(), practitionerInteractorProvider.get(), conditionInteractorProvider.get(), getPractitionersWithOrganizationsUseCaseProvider.get(), uriReferencePrefixProvider.get());
  }

  public static GeneratePractitionersUseCase_Factory create(
      Provider<EgaEncounterInteractor> encounterInteractorProvider,
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Interactor<? super String, MedicationItem, EgaError>> medicationInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaConditionInteractor> conditionInteractorProvider,
      Provider<EgaGetPractitionersWithOrganizationsUseCase> getPractitionersWithOrganizationsUseCaseProvider,
      Provider<String> uriReferencePrefixProvider) {
    return new GeneratePractitionersUseCase_Factory(encounterInteractorProvider, immunizationInteractorProvider, medicationInteractorProvider, organizationInteractorProvider, practitionerInteractorProvider, conditionInteractorProvider, getPractitionersWithOrganizationsUseCaseProvider, uriReferencePrefixProvider);
  }

  public static GeneratePractitionersUseCase newInstance(EgaEncounterInteractor encounterInteractor,
      EgaImmunizationInteractor immunizationInteractor,
      Interactor<? super String, MedicationItem, EgaError> medicationInteractor,
      EgaOrganizationInteractor organizationInteractor,
      EgaPractitionerInteractor practitionerInteractor,
      EgaConditionInteractor conditionInteractor,
      EgaGetPractitionersWithOrganizationsUseCase getPractitionersWithOrganizationsUseCase,
      String uriReferencePrefix) {
    // The cast to the raw Interactor type drops the wildcard type argument, so the value fits the
    // constructor parameter whatever its generic form. It compiles with an unchecked warning and
    // adds no runtime check of the type arguments. The other seven values pass through unchanged,
    // in parameter order.
    return new GeneratePractitionersUseCase(encounterInteractor, immunizationInteractor, (Interactor) medicationInteractor, organizationInteractor, practitionerInteractor, conditionInteractor, getPractitionersWithOrganizationsUseCase, uriReferencePrefix);
  }
}
