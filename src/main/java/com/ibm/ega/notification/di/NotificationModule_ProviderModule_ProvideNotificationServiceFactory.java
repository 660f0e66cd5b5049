/*
 * Produces the EgaNotificationService by handing an Android AlarmManager, a NotificationStorage
 * and a NotificationIntentProvider to ProviderModule.provideNotificationService. The three
 * dependencies arrive as providers, which the factory stores untouched and resolves only inside
 * get(), so building the factory triggers none of them. No result is kept, so each get() resolves
 * all three again and calls the module method again.
 */
package com.ibm.ega.notification.di;

import android.app.AlarmManager;

import com.ibm.ega.notification.EgaNotificationService;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;
import com.ibm.ega.notification.service.NotificationIntentProvider;
import com.ibm.ega.notification.service.NotificationStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationServiceFactory
    implements Factory<EgaNotificationService> {
  private final ProviderModule module;

  private final Provider<AlarmManager> alarmManagerProvider;

  private final Provider<NotificationStorage> storageProvider;

  private final Provider<NotificationIntentProvider> intentProviderProvider;

  public NotificationModule_ProviderModule_ProvideNotificationServiceFactory(
      ProviderModule module,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<NotificationStorage> storageProvider,
      Provider<NotificationIntentProvider> intentProviderProvider) {
    this.module = module;
    this.alarmManagerProvider = alarmManagerProvider;
    this.storageProvider = storageProvider;
    this.intentProviderProvider = intentProviderProvider;
  }

  /**
   * Arguments are resolved left to right: alarm manager, then storage, then intent provider. An
   * exception from any of them ends get() before the module method runs.
   */
  @Override
  public EgaNotificationService get() {
    return provideNotificationService(
        module, alarmManagerProvider.get(), storageProvider.get(), intentProviderProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationServiceFactory create(
      ProviderModule module,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<NotificationStorage> storageProvider,
      Provider<NotificationIntentProvider> intentProviderProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationServiceFactory(
        module, alarmManagerProvider, storageProvider, intentProviderProvider);
  }

  public static EgaNotificationService provideNotificationService(
      ProviderModule instance,
      AlarmManager alarmManager,
      NotificationStorage storage,
      NotificationIntentProvider intentProvider) {
    // If the module method returns null, the Dagger check throws NullPointerException here rather
    // than passing null to the consumer.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotificationService(alarmManager, storage, intentProvider));
  }
}
