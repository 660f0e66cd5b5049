/*
 * Assembles the EgaImmunizationNotificationUseCase from four collaborators: the notification
 * interactor, the immunization status group use case, the user profile interactor and the consent
 * interactor. get() resolves all four providers and hands them, with the module, to the static
 * provide method. That method calls the module's factory method and refuses a null result. The
 * constructor, create and the provide method all take the dependencies in the same order.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor;
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase;
import com.ibm.ega.notification.EgaNotificationInteractor;
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory
    implements Factory<EgaImmunizationNotificationUseCase> {
  /**
   * Module instance whose provideImmunizationNotificationUseCase does the actual construction. It
   * is stored unchecked, so a null module only fails once get() is called.
   */
  private final NotificationModule.ProviderModule providerModule;

  private final Provider<EgaNotificationInteractor> notificationInteractor;

  private final Provider<EgaImmunizationStatusGroupUseCase> immunizationStatusGroupUseCase;

  private final Provider<EgaUserProfileInteractor> userProfileInteractor;

  private final Provider<EgaImmunizationConsentInteractor> immunizationConsentInteractor;

  public NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory(
      NotificationModule.ProviderModule providerModule,
      Provider<EgaNotificationInteractor> notificationInteractor,
      Provider<EgaImmunizationStatusGroupUseCase> immunizationStatusGroupUseCase,
      Provider<EgaUserProfileInteractor> userProfileInteractor,
      Provider<EgaImmunizationConsentInteractor> immunizationConsentInteractor) {
    this.providerModule = providerModule;
    this.notificationInteractor = notificationInteractor;
    this.immunizationStatusGroupUseCase = immunizationStatusGroupUseCase;
    this.userProfileInteractor = userProfileInteractor;
    this.immunizationConsentInteractor = immunizationConsentInteractor;
  }

  /**
   * Java evaluates arguments left to right, so the four providers are asked in declaration order.
   * If one throws, the later providers and the module method are not reached.
   */
  @Override
  public EgaImmunizationNotificationUseCase get() {
    return provideImmunizationNotificationUseCase(providerModule, notificationInteractor.get(), immunizationStatusGroupUseCase.get(), userProfileInteractor.get(), immunizationConsentInteractor.get());
  }

  /**
   * Static counterpart of the constructor. It only stores the references and resolves none of the
   * providers.
   */
  public static NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory create(
      NotificationModule.ProviderModule providerModule,
      Provider<EgaNotificationInteractor> notificationInteractor,
      Provider<EgaImmunizationStatusGroupUseCase> immunizationStatusGroupUseCase,
      Provider<EgaUserProfileInteractor> userProfileInteractor,
      Provider<EgaImmunizationConsentInteractor> immunizationConsentInteractor) {
    return new NotificationModule_ProviderModule_ProvideImmunizationNotificationUseCaseFactory(providerModule, notificationInteractor, immunizationStatusGroupUseCase, userProfileInteractor, immunizationConsentInteractor);
  }

  /**
   * Also usable directly when the four dependencies are already at hand. It throws
   * NullPointerException with the quoted message if the module returns null.
   */
  public static EgaImmunizationNotificationUseCase provideImmunizationNotificationUseCase(
      NotificationModule.ProviderModule instance, EgaNotificationInteractor notificationInteractor,
      EgaImmunizationStatusGroupUseCase immunizationStatusGroupUseCase,
      EgaUserProfileInteractor userProfileInteractor,
      EgaImmunizationConsentInteractor immunizationConsentInteractor) {
    return Preconditions.checkNotNull(instance.provideImmunizationNotificationUseCase(notificationInteractor, immunizationStatusGroupUseCase, userProfileInteractor, immunizationConsentInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
