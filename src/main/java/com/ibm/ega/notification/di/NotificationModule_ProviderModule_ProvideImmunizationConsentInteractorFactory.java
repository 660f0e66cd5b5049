/*
 * Builds the EgaImmunizationConsentInteractor from the module's
 * provideImmunizationConsentInteractor, fed by an ImmunizationProvider taken from its injected
 * provider. The static create and the constructor do the same job. get() and the static provide
 * method share one null check, so either path yields a non-null interactor or throws.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.immunization.EgaImmunizationConsentInteractor;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory
    implements Factory<EgaImmunizationConsentInteractor> {
  private final NotificationModule.ProviderModule providerModule;

  /**
   * Held as a Provider, so the ImmunizationProvider is not obtained until get() runs.
   */
  private final Provider<ImmunizationProvider> immunizationProvider;

  public NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<ImmunizationProvider> immunizationProvider) {
    this.providerModule = providerModule;
    this.immunizationProvider = immunizationProvider;
  }

  @Override
  public EgaImmunizationConsentInteractor get() {
    return provideImmunizationConsentInteractor(providerModule, immunizationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<ImmunizationProvider> immunizationProvider) {
    return new NotificationModule_ProviderModule_ProvideImmunizationConsentInteractorFactory(providerModule, immunizationProvider);
  }

  /**
   * Lets callers that already have an ImmunizationProvider skip the Provider lookup. A null module
   * result raises NullPointerException.
   */
  public static EgaImmunizationConsentInteractor provideImmunizationConsentInteractor(
      NotificationModule.ProviderModule instance, ImmunizationProvider immunizationProvider) {
    return Preconditions.checkNotNull(instance.provideImmunizationConsentInteractor(immunizationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
