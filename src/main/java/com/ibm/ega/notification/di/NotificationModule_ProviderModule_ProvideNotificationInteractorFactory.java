/*
 * Creates the EgaNotificationInteractor from the EgaNotificationService and the
 * NotificationRepository through the module. get() resolves the service, then the repository, and
 * hands both to the static provide method, which delegates and rejects null. The interactor type
 * produced here is one of the inputs of the immunization notification use case factory.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.notification.EgaNotificationInteractor;
import com.ibm.ega.notification.EgaNotificationService;
import com.ibm.ega.notification.data.repository.notification.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationInteractorFactory
    implements Factory<EgaNotificationInteractor> {
  private final NotificationModule.ProviderModule providerModule;

  private final Provider<EgaNotificationService> notificationService;

  /**
   * The notification center interactor factory takes the same repository type. Whether both see
   * one instance depends on the repository's binding.
   */
  private final Provider<NotificationRepository> notificationRepository;

  public NotificationModule_ProviderModule_ProvideNotificationInteractorFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<EgaNotificationService> notificationService,
      Provider<NotificationRepository> notificationRepository) {
    this.providerModule = providerModule;
    this.notificationService = notificationService;
    this.notificationRepository = notificationRepository;
  }

  /**
   * Both providers are resolved on each call, in argument order. Nothing is cached in this
   * factory.
   */
  @Override
  public EgaNotificationInteractor get() {
    return provideNotificationInteractor(providerModule, notificationService.get(), notificationRepository.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationInteractorFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<EgaNotificationService> notificationService,
      Provider<NotificationRepository> notificationRepository) {
    return new NotificationModule_ProviderModule_ProvideNotificationInteractorFactory(providerModule, notificationService, notificationRepository);
  }

  /**
   * A null interactor from the module throws NullPointerException instead of being returned.
   */
  public static EgaNotificationInteractor provideNotificationInteractor(
      NotificationModule.ProviderModule instance, EgaNotificationService notificationService,
      NotificationRepository notificationRepository) {
    return Preconditions.checkNotNull(instance.provideNotificationInteractor(notificationService, notificationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
