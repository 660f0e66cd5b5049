/*
 * Assembles the checkup notification use case from four collaborators: the examination group
 * status use case, the notification interactor, the user profile interactor and the procedure
 * consent interactor. get() resolves all four providers in that order and hands them to the module
 * through provideCheckupNotificationuseCase(), whose result must be non-null. The constructor and
 * create() take the providers in the same order, and the component must match it when wiring.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;
import com.ibm.ega.notification.EgaNotificationInteractor;
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory implements Factory<EgaCheckupNotificationUseCase> {
    private final NotificationModule.ProviderModule module;
    private final Provider<EgaCheckupExaminationGroupStatusUseCase> examinationGroupStatusUseCaseProvider;
    private final Provider<EgaNotificationInteractor> notificationInteractorProvider;
    private final Provider<EgaUserProfileInteractor> userProfileInteractorProvider;
    private final Provider<EgaProcedureConsentInteractor> procedureConsentInteractorProvider;

    public NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory(NotificationModule.ProviderModule module, Provider<EgaCheckupExaminationGroupStatusUseCase> examinationGroupStatusUseCaseProvider, Provider<EgaNotificationInteractor> notificationInteractorProvider, Provider<EgaUserProfileInteractor> userProfileInteractorProvider, Provider<EgaProcedureConsentInteractor> procedureConsentInteractorProvider) {
        this.module = module;
        this.examinationGroupStatusUseCaseProvider = examinationGroupStatusUseCaseProvider;
        this.notificationInteractorProvider = notificationInteractorProvider;
        this.userProfileInteractorProvider = userProfileInteractorProvider;
        this.procedureConsentInteractorProvider = procedureConsentInteractorProvider;
    }

    @Override
    public EgaCheckupNotificationUseCase get() {
        // Providers are resolved left to right, so if one throws, the ones after it are not
        // requested. With memoized inputs, a second call receives the same collaborators.
        return provideCheckupNotificationuseCase(this.module, this.examinationGroupStatusUseCaseProvider.get(), this.notificationInteractorProvider.get(), this.userProfileInteractorProvider.get(), this.procedureConsentInteractorProvider.get());
    }

    /**
     * Argument order matters: the status use case comes before the notification interactor, the
     * reverse of the order the component uses for the immunization notification use case.
     */
    public static NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory create(NotificationModule.ProviderModule module, Provider<EgaCheckupExaminationGroupStatusUseCase> examinationGroupStatusUseCaseProvider, Provider<EgaNotificationInteractor> notificationInteractorProvider, Provider<EgaUserProfileInteractor> userProfileInteractorProvider, Provider<EgaProcedureConsentInteractor> procedureConsentInteractorProvider) {
        return new NotificationModule_ProviderModule_ProvideCheckupNotificationuseCaseFactory(module, examinationGroupStatusUseCaseProvider, notificationInteractorProvider, userProfileInteractorProvider, procedureConsentInteractorProvider);
    }

    public static EgaCheckupNotificationUseCase provideCheckupNotificationuseCase(NotificationModule.ProviderModule instance, EgaCheckupExaminationGroupStatusUseCase examinationGroupStatusUseCase, EgaNotificationInteractor notificationInteractor, EgaUserProfileInteractor userProfileInteractor, EgaProcedureConsentInteractor procedureConsentInteractor) {
        // The module method receives resolved objects rather than providers, so it cannot defer
        // their creation; a null return becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideCheckupNotificationuseCase(examinationGroupStatusUseCase, notificationInteractor, userProfileInteractor, procedureConsentInteractor));
    }
}
