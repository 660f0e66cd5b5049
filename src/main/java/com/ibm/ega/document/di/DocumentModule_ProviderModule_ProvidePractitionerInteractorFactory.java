/*
 * Turns a PractitionerProvider into the EgaPractitionerInteractor through
 * ProviderModule.providePractitionerInteractor. The PractitionerProvider is resolved inside get,
 * so each request resolves it again and asks the module for the interactor again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory implements Factory<EgaPractitionerInteractor> {
  private final ProviderModule module;

  /**
   * Unresolved source of the PractitionerProvider the interactor is built from.
   */
  private final Provider<PractitionerProvider> practitionerProvider;

  public DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory(
      ProviderModule module, Provider<PractitionerProvider> practitionerProvider) {
    this.module = module;
    this.practitionerProvider = practitionerProvider;
  }

  @Override
  public EgaPractitionerInteractor get() {
    return providePractitionerInteractor(module, practitionerProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory create(
      ProviderModule module, Provider<PractitionerProvider> practitionerProvider) {
    // Stores the Providers only; nothing is resolved until get.
    return new DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory(module, practitionerProvider);
  }

  public static EgaPractitionerInteractor providePractitionerInteractor(ProviderModule instance,
      PractitionerProvider practitionerProvider) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePractitionerInteractor(practitionerProvider));
  }
}
