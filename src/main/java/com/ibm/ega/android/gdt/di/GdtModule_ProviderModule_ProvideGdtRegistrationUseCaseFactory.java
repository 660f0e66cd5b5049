/*
 * Builds an EgaGdtRegistrationUseCase for injection from four dependencies: a profile interactor,
 * a practitioner provider, an organization interactor and a String. get() resolves all four
 * providers in that order and forwards them, with the held module, to
 * provideGdtRegistrationUseCase. Nothing is stored between calls, so each get() resolves the
 * inputs again and yields whatever the module returns.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor;
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory implements Factory<EgaGdtRegistrationUseCase> {
  private final GdtModule.ProviderModule module;

  private final Provider<EgaGdtProfileInteractor> interactorProvider;

  private final Provider<PractitionerProvider> practitionerProvider;

  private final Provider<EgaOrganizationInteractor> organizationInteractorProvider;

  // Its String is passed on as the userAgent argument of the module method.
  private final Provider<String> stringProvider;

  public GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory(
      GdtModule.ProviderModule module, Provider<EgaGdtProfileInteractor> interactorProvider,
      Provider<PractitionerProvider> practitionerProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<String> stringProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.practitionerProvider = practitionerProvider;
    this.organizationInteractorProvider = organizationInteractorProvider;
    this.stringProvider = stringProvider;
  }

  @Override
  public EgaGdtRegistrationUseCase get() {
    // The four providers are resolved in argument order before the module is called, so a provider
    // that throws stops the call before the module runs.
    return provideGdtRegistrationUseCase(module, interactorProvider.get(), practitionerProvider.get(), organizationInteractorProvider.get(), stringProvider.get());
  }

  public static GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory create(
      GdtModule.ProviderModule module, Provider<EgaGdtProfileInteractor> interactorProvider,
      Provider<PractitionerProvider> practitionerProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<String> stringProvider) {
    return new GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory(module, interactorProvider, practitionerProvider, organizationInteractorProvider, stringProvider);
  }

  // The result is checked with checkNotNullFromProvides, which throws a NullPointerException if
  // the module returns null.
  public static EgaGdtRegistrationUseCase provideGdtRegistrationUseCase(
      GdtModule.ProviderModule instance, EgaGdtProfileInteractor interactor,
      PractitionerProvider practitionerProvider,
      EgaOrganizationInteractor organizationInteractor, String userAgent) {
    return Preconditions.checkNotNullFromProvides(instance.provideGdtRegistrationUseCase(interactor, practitionerProvider, organizationInteractor, userAgent));
  }
}
