/*
 * Turns an ImmunizationProvider into an EgaImmunizationStatusGroupUseCase through the module's
 * provideImmunizationStatusGroupUseCase. get() resolves the ImmunizationProvider, then the static
 * provide method invokes the module and rejects a null return. Consumers of this binding therefore
 * receive either a use case or an exception.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory
    implements Factory<EgaImmunizationStatusGroupUseCase> {
  private final NotificationModule.ProviderModule providerModule;

  private final Provider<ImmunizationProvider> immunizationProvider;

  public NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<ImmunizationProvider> immunizationProvider) {
    this.providerModule = providerModule;
    this.immunizationProvider = immunizationProvider;
  }

  /**
   * Each call resolves the ImmunizationProvider again. Whether calls share it depends only on how
   * that provider is bound.
   */
  @Override
  public EgaImmunizationStatusGroupUseCase get() {
    return provideImmunizationStatusGroupUseCase(providerModule, immunizationProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<ImmunizationProvider> immunizationProvider) {
    return new NotificationModule_ProviderModule_ProvideImmunizationStatusGroupUseCaseFactory(providerModule, immunizationProvider);
  }

  /**
   * Same path as get() without the Provider lookup. A null from the module becomes a
   * NullPointerException with the quoted message.
   */
  public static EgaImmunizationStatusGroupUseCase provideImmunizationStatusGroupUseCase(
      NotificationModule.ProviderModule instance, ImmunizationProvider immunizationProvider) {
    return Preconditions.checkNotNull(instance.provideImmunizationStatusGroupUseCase(immunizationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
