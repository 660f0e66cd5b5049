/*
 * Creates the EgaNotificationCenterInteractor from a NotificationRepository through the module's
 * provideNotificationCenterInteractor. get() resolves the repository and passes it to the static
 * provide method, which delegates and rejects null. The notification interactor factory takes the
 * same repository type, and whether both interactors see one repository depends on that binding.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.EgaNotificationCenterInteractor;
import com.ibm.ega.notification.data.repository.notification.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory
    implements Factory<EgaNotificationCenterInteractor> {
  private final NotificationModule.ProviderModule providerModule;

  /**
   * A repository is requested on each get(). Whether calls share one instance depends on the
   * repository's binding.
   */
  private final Provider<NotificationRepository> notificationRepository;

  public NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationRepository> notificationRepository) {
    this.providerModule = providerModule;
    this.notificationRepository = notificationRepository;
  }

  @Override
  public EgaNotificationCenterInteractor get() {
    return provideNotificationCenterInteractor(providerModule, notificationRepository.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<NotificationRepository> notificationRepository) {
    return new NotificationModule_ProviderModule_ProvideNotificationCenterInteractorFactory(providerModule, notificationRepository);
  }

  /**
   * A null from the module ends in a NullPointerException with the quoted message.
   */
  public static EgaNotificationCenterInteractor provideNotificationCenterInteractor(
      NotificationModule.ProviderModule instance, NotificationRepository notificationRepository) {
    return Preconditions.checkNotNull(instance.provideNotificationCenterInteractor(notificationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
