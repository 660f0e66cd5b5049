/*
 * Supplies EgaProcedureConsentInteractor by taking a ProcedureProvider from its provider and
 * passing it to ProviderModule.provideProcedureConsentInteractor. The ProcedureProvider is pulled
 * only when get() runs. Nothing is cached, so each call fetches it again and calls the module
 * method anew.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory
    implements Factory<EgaProcedureConsentInteractor> {
  private final ProviderModule module;

  /**
   * Holds the source of the ProcedureProvider rather than the ProcedureProvider itself, so
   * obtaining it waits until get().
   */
  private final Provider<ProcedureProvider> procedureProvider;

  public NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory(
      ProviderModule module, Provider<ProcedureProvider> procedureProvider) {
    this.module = module;
    this.procedureProvider = procedureProvider;
  }

  @Override
  public EgaProcedureConsentInteractor get() {
    return provideProcedureConsentInteractor(module, procedureProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory create(
      ProviderModule module, Provider<ProcedureProvider> procedureProvider) {
    return new NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory(
        module, procedureProvider);
  }

  public static EgaProcedureConsentInteractor provideProcedureConsentInteractor(
      ProviderModule instance, ProcedureProvider procedureProvider) {
    // A null from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideProcedureConsentInteractor(procedureProvider));
  }
}
