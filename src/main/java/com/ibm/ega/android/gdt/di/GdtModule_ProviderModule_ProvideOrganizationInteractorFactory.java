/*
 * Supplies an EgaOrganizationInteractor for injection: an OrganizationProvider is resolved and
 * passed to the module's provideOrganizationInteractor. The factory also exposes that step as a
 * static method, which get() uses, so direct callers and injection share one null check.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideOrganizationInteractorFactory implements Factory<EgaOrganizationInteractor> {
  private final GdtModule.ProviderModule module;

  // Resolved on each get() rather than stored as a value.
  private final Provider<OrganizationProvider> organizationProvider;

  public GdtModule_ProviderModule_ProvideOrganizationInteractorFactory(
      GdtModule.ProviderModule module, Provider<OrganizationProvider> organizationProvider) {
    this.module = module;
    this.organizationProvider = organizationProvider;
  }

  @Override
  public EgaOrganizationInteractor get() {
    return provideOrganizationInteractor(module, organizationProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideOrganizationInteractorFactory create(
      GdtModule.ProviderModule module, Provider<OrganizationProvider> organizationProvider) {
    return new GdtModule_ProviderModule_ProvideOrganizationInteractorFactory(module, organizationProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
  // injection never receives a null interactor through this path.
  public static EgaOrganizationInteractor provideOrganizationInteractor(
      GdtModule.ProviderModule instance, OrganizationProvider organizationProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationInteractor(organizationProvider));
  }
}
