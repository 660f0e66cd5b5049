/*
 * Supplies an EgaGetPractitionersWithOrganizationsUseCase to Dagger by delegating to the
 * ProviderModule method of the same name. The module instance is held as it is. The interactor,
 * the organization provider and the prefix string come from providers that are read on every get()
 * call. The static helper makes the module call and the null check, so get() and any direct caller
 * go through the same path.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory implements Factory<EgaGetPractitionersWithOrganizationsUseCase> {
  private final PractitionerModule.ProviderModule module;

  private final Provider<EgaPractitionerInteractor> interactorProvider;

  private final Provider<OrganizationProvider> organizationProvider;

  private final Provider<String> uriReferencePrefixProvider;

  public PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory(
      PractitionerModule.ProviderModule module,
      Provider<EgaPractitionerInteractor> interactorProvider,
      Provider<OrganizationProvider> organizationProvider,
      Provider<String> uriReferencePrefixProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.organizationProvider = organizationProvider;
    this.uriReferencePrefixProvider = uriReferencePrefixProvider;
  }

  @Override
  public EgaGetPractitionersWithOrganizationsUseCase get() {
    // Arguments are evaluated left to right, so the three providers are queried in field order.
    // Nothing is cached, so each call asks them again and calls the module again.
    return providesGetPractitionersWithOrganizationsUseCase(module, interactorProvider.get(), organizationProvider.get(), uriReferencePrefixProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory create(
      PractitionerModule.ProviderModule module,
      Provider<EgaPractitionerInteractor> interactorProvider,
      Provider<OrganizationProvider> organizationProvider,
      Provider<String> uriReferencePrefixProvider) {
    return new PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory(module, interactorProvider, organizationProvider, uriReferencePrefixProvider);
  }

  public static EgaGetPractitionersWithOrganizationsUseCase providesGetPractitionersWithOrganizationsUseCase(
      PractitionerModule.ProviderModule instance, EgaPractitionerInteractor interactor,
      OrganizationProvider organizationProvider, String uriReferencePrefix) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a missing use case fails here rather than later where it is used.
    return Preconditions.checkNotNullFromProvides(instance.providesGetPractitionersWithOrganizationsUseCase(interactor, organizationProvider, uriReferencePrefix));
  }
}
