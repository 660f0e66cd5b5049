/*
 * Builds an EgaGeneratePractitionersUseCase for Dagger by resolving eight dependencies from their
 * providers and passing them, with the ProviderModule instance, to the module's
 * provideGeneratePractitionersUseCase method. Building the factory through create or the
 * constructor only stores the module and the providers, and nothing is resolved until get() runs.
 * Each get() resolves every provider and calls the module again, because the factory keeps no
 * result between calls. A null from the module is turned into an exception by Dagger's
 * Preconditions rather than handed to the caller.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.di.PractitionerModule.ProviderModule;
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase;
import com.ibm.ega.condition.ConditionProvider;
import com.ibm.ega.encounter.EncounterProvider;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory implements Factory<EgaGeneratePractitionersUseCase> {
  /**
   * Module whose provideGeneratePractitionersUseCase does the actual construction; it becomes the
   * receiver in the static proxy at the end of the class.
   */
  private final ProviderModule providerModule;

  private final Provider<EncounterProvider> encounterProvider;

  private final Provider<ImmunizationProvider> immunizationProvider;

  private final Provider<MedicationProvider> medicationProvider;

  private final Provider<OrganizationProvider> organizationProvider;

  private final Provider<ConditionProvider> conditionProvider;

  private final Provider<EgaPractitionerInteractor> practitionerInteractor;

  private final Provider<EgaGetPractitionersWithOrganizationsUseCase> practitionersWithOrganizationsUseCase;

  /**
   * Only the string this provider returns is forwarded, as the last argument to the module; this
   * class neither reads nor checks its content.
   */
  private final Provider<String> url;

  /**
   * Stores the nine references without calling any provider, so creating the factory does not
   * create any dependency.
   */
  public PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory(
      ProviderModule providerModule, Provider<EncounterProvider> encounterProvider,
      Provider<ImmunizationProvider> immunizationProvider,
      Provider<MedicationProvider> medicationProvider,
      Provider<OrganizationProvider> organizationProvider,
      Provider<ConditionProvider> conditionProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractor,
      Provider<EgaGetPractitionersWithOrganizationsUseCase> practitionersWithOrganizationsUseCase,
      Provider<String> url) {
    this.providerModule = providerModule;
    this.encounterProvider = encounterProvider;
    this.immunizationProvider = immunizationProvider;
    this.medicationProvider = medicationProvider;
    this.organizationProvider = organizationProvider;
    this.conditionProvider = conditionProvider;
    this.practitionerInteractor = practitionerInteractor;
    this.practitionersWithOrganizationsUseCase = practitionersWithOrganizationsUseCase;
    this.url = url;
  }

  /**
   * The factory stores nothing between calls, so every get() obtains fresh values from the
   * providers and invokes the module method again.
   */
  @Override
  public EgaGeneratePractitionersUseCase get() {
    // Java evaluates arguments left to right, so the providers are queried in the order encounter,
    // immunization, medication, organization, condition, interactor, use case, url. If one throws,
    // the later ones are not queried and the module is never called.
    return provideGeneratePractitionersUseCase(providerModule,
        encounterProvider.get(),
        immunizationProvider.get(),
        medicationProvider.get(),
        organizationProvider.get(),
        conditionProvider.get(),
        practitionerInteractor.get(),
        practitionersWithOrganizationsUseCase.get(),
        url.get());
  }

  /**
   * Static counterpart of the constructor that takes the same arguments in the same order and adds
   * no logic of its own.
   */
  public static PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory create(ProviderModule providerModule,
      Provider<EncounterProvider> encounterProvider,
      Provider<ImmunizationProvider> immunizationProvider,
      Provider<MedicationProvider> medicationProvider,
      Provider<OrganizationProvider> organizationProvider,
      Provider<ConditionProvider> conditionProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractor,
      Provider<EgaGetPractitionersWithOrganizationsUseCase> practitionersWithOrganizationsUseCase,
      Provider<String> url) {
    return new PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory(
        providerModule, encounterProvider, immunizationProvider, medicationProvider, organizationProvider, conditionProvider, practitionerInteractor, practitionersWithOrganizationsUseCase, url);
  }

  /** Proxies {@link ProviderModule#provideGeneratePractitionersUseCase(EncounterProvider, ImmunizationProvider, MedicationProvider, OrganizationProvider, ConditionProvider, EgaPractitionerInteractor, EgaGetPractitionersWithOrganizationsUseCase, String)}. */
  public static EgaGeneratePractitionersUseCase provideGeneratePractitionersUseCase(
      ProviderModule instance, EncounterProvider encounterProvider,
      ImmunizationProvider immunizationProvider, MedicationProvider medicationProvider,
      OrganizationProvider organizationProvider, ConditionProvider conditionProvider,
      EgaPractitionerInteractor practitionerInteractor,
      EgaGetPractitionersWithOrganizationsUseCase practitionersWithOrganizationsUseCase,
      String url) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws NullPointerException otherwise, so get() can return only a non-null use case or
    // throw.
    return Preconditions.checkNotNullFromProvides(instance.provideGeneratePractitionersUseCase(encounterProvider, immunizationProvider, medicationProvider, organizationProvider, conditionProvider, practitionerInteractor, practitionersWithOrganizationsUseCase, url));
  }
}
