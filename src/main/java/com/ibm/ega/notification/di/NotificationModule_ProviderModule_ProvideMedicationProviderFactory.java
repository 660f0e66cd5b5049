/*
 * Supplies the MedicationProvider by passing the notification Configuration to the module's
 * provideMedicationProvider. get() resolves the Configuration on demand and routes it through the
 * static provide method. That method turns a null result into a NullPointerException.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.notification.NotificationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideMedicationProviderFactory
    implements Factory<MedicationProvider> {
  private final NotificationModule.ProviderModule providerModule;

  private final Provider<NotificationProvider.Configuration> configuration;

  public NotificationModule_ProviderModule_ProvideMedicationProviderFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationProvider.Configuration> configuration) {
    this.providerModule = providerModule;
    this.configuration = configuration;
  }

  /**
   * A fresh Configuration lookup happens on every call. This factory keeps no instance between
   * calls.
   */
  @Override
  public MedicationProvider get() {
    return provideMedicationProvider(providerModule, configuration.get());
  }

  public static NotificationModule_ProviderModule_ProvideMedicationProviderFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationProvider.Configuration> configuration) {
    return new NotificationModule_ProviderModule_ProvideMedicationProviderFactory(providerModule, configuration);
  }

  /**
   * Usable directly with a resolved Configuration. The module's method controls whether the
   * returned provider is new or shared.
   */
  public static MedicationProvider provideMedicationProvider(
      NotificationModule.ProviderModule instance, NotificationProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.provideMedicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
