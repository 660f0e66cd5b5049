/*
 * Builds GdtRegistrationUseCase objects from four providers: a profile interactor, a practitioner
 * interactor, an organization interactor and a String. get() resolves all four on every call and
 * passes them to a new use case, so nothing is cached here.
 */
package com.ibm.ega.android.gdt.usecase;

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtRegistrationUseCase_Factory implements Factory<GdtRegistrationUseCase> {
  private final Provider<EgaGdtProfileInteractor> profileInteractorProvider;

  private final Provider<EgaPractitionerInteractor> practitionerInteractorProvider;

  private final Provider<EgaOrganizationInteractor> organizationInteractorProvider;

  /**
   * Its value reaches the use case as the uriReferencePrefix argument; it is the only String
   * dependency, so it is identified by its position alone.
   */
  private final Provider<String> stringProvider;

  public GdtRegistrationUseCase_Factory(
      Provider<EgaGdtProfileInteractor> profileInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<String> stringProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.practitionerInteractorProvider = practitionerInteractorProvider;
    this.organizationInteractorProvider = organizationInteractorProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public GdtRegistrationUseCase get() {
    // Argument order must match newInstance(): profile, practitioner, organization, then the
    // string. The providers are queried in that order on every call.
    return newInstance(profileInteractorProvider.get(), practitionerInteractorProvider.get(), organizationInteractorProvider.get(), stringProvider.get());
  }

  public static GdtRegistrationUseCase_Factory create(Provider<EgaGdtProfileInteractor> profileInteractorProvider, Provider<EgaPractitionerInteractor> practitionerInteractorProvider, Provider<EgaOrganizationInteractor> organizationInteractorProvider, Provider<String> stringProvider) {
    return new GdtRegistrationUseCase_Factory(profileInteractorProvider, practitionerInteractorProvider, organizationInteractorProvider, stringProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the use case directly, bypassing
   * the providers.
   */
  public static GdtRegistrationUseCase newInstance(EgaGdtProfileInteractor profileInteractor, EgaPractitionerInteractor practitionerInteractor, EgaOrganizationInteractor organizationInteractor, String uriReferencePrefix) {
    return new GdtRegistrationUseCase(profileInteractor, practitionerInteractor, organizationInteractor, uriReferencePrefix);
  }
}
