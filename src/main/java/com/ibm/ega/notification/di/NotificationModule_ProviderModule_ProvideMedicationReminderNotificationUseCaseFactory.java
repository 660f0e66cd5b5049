/*
 * Builds the EgaMedicationReminderNotificationUseCase from a MedicationProvider and an
 * EgaNotificationService via the module. get() resolves the MedicationProvider, then the
 * notification service, and passes both to the static provide method. That method delegates to the
 * module and refuses a null result.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.notification.EgaNotificationService;
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory
    implements Factory<EgaMedicationReminderNotificationUseCase> {
  private final NotificationModule.ProviderModule providerModule;

  /**
   * Resolved only when get() runs, so the medication dependency is not obtained until the use case
   * is requested.
   */
  private final Provider<MedicationProvider> medicationProvider;

  private final Provider<EgaNotificationService> notificationService;

  public NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<MedicationProvider> medicationProvider,
      Provider<EgaNotificationService> notificationService) {
    this.providerModule = providerModule;
    this.medicationProvider = medicationProvider;
    this.notificationService = notificationService;
  }

  /**
   * Arguments are evaluated left to right, so a failure in the medication provider means the
   * notification service is never resolved.
   */
  @Override
  public EgaMedicationReminderNotificationUseCase get() {
    return provideMedicationReminderNotificationUseCase(providerModule, medicationProvider.get(), notificationService.get());
  }

  /**
   * Static equivalent of the constructor. It only stores the three references and resolves
   * nothing.
   */
  public static NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<MedicationProvider> medicationProvider,
      Provider<EgaNotificationService> notificationService) {
    return new NotificationModule_ProviderModule_ProvideMedicationReminderNotificationUseCaseFactory(providerModule, medicationProvider, notificationService);
  }

  /**
   * Throws NullPointerException with the quoted message if the module yields null.
   */
  public static EgaMedicationReminderNotificationUseCase provideMedicationReminderNotificationUseCase(
      NotificationModule.ProviderModule instance, MedicationProvider medicationProvider,
      EgaNotificationService notificationService) {
    return Preconditions.checkNotNull(instance.provideMedicationReminderNotificationUseCase(medicationProvider, notificationService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
