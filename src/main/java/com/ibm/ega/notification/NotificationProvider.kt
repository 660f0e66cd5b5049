package com.ibm.ega.notification

import android.content.Context
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.notification.di.NotificationComponent
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase

/**
 * The main [DependencyProvider] for Notifications.
 *
 * It requires a given [Configuration].
 */
class NotificationProvider private constructor(
    configuration: NotificationProvider.Configuration
) : DependencyProvider {
    /**
     * Configuration parameters for the notification component:
     * [communicationConfiguration] for communication component,
     * [context] of the application,
     * [oAuthClientId] and [identityProviderTag] for identification
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    /**
     * [Factory] to create an instance of [NotificationProvider] with given [Configuration]
     */
    object Factory : DependencyProvider.Factory<Configuration, NotificationProvider>() {
        /**
         * The constructor is private, so this is the only way to get a provider. Each call builds
         * a new provider with its own NotificationComponent.
         */
        override fun create(configuration: Configuration): NotificationProvider {
            return NotificationProvider(configuration)
        }
    }

    /**
     * Built once per provider from the given configuration. Every provide function reads from it
     * and casts to the public interface with `as`, which throws ClassCastException if the instance
     * does not implement it.
     */
    private val notificationComponent = NotificationComponent.create(configuration)

    /**
     * Provides an instance of [EgaImmunizationNotificationUseCase]
     */
    fun provideImmunizationNotificationUseCase() =
        notificationComponent.immunizationNotificationUseCase.get() as EgaImmunizationNotificationUseCase

    /**
     * Provides an instance of [EgaCheckupNotificationUseCase]
     */
    fun provideCheckupNotificationUseCase() =
        notificationComponent.checkupNotificationUseCase.get() as EgaCheckupNotificationUseCase

    /**
     * Provides an instance of [EgaMedicationReminderNotificationUseCase]
     */
    fun provideMedicationReminderNotificationUseCase() =
        notificationComponent.medicationReminderNotificationUseCase.get() as EgaMedicationReminderNotificationUseCase

    /**
     * Provides an instance of [EgaNotificationCenterInteractor]
     */
    fun provideNotificationCenterInteractor() =
        notificationComponent.notificationCenterInteractor.get() as EgaNotificationCenterInteractor

    /**
     * Provides an instance of [EgaNotificationInteractor]
     */
    fun provideNotificationInteractor() =
        notificationComponent.notificationInteractor.get() as EgaNotificationInteractor
}
