/*
 * Builds the notification feature's provider, mappers and use cases, mostly as new instances on
 * each call. The one exception is the unread-count use case, which is created lazily once per
 * instance and runs in the CoroutineScope given to the constructor. markAsReadUseCase receives
 * that same instance, so all callers share one unread-count object. List entries pass through an
 * entry mapper composed of per-type mappers. NotificationActions bundles the refresh, immunization
 * and checkup use cases with preferences, the delegate registry and the system notification
 * manager.
 */
package com.ibm.health.ega.ui.di

import android.app.Application

import androidx.core.app.NotificationManagerCompat

import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.notification.NotificationActions
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationEntryMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationCheckupMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationDataExchangeMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationUnknownMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationVaccinationMapper
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationListEntriesUseCase
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationMarkAsReadUseCase
import com.ibm.health.ega.ui.notification.notificationcenter.usecase.EgaNotificationUnreadCountUseCase
import com.ibm.health.ega.ui.notification.usecase.RefreshLocalNotificationUseCase

import kotlinx.coroutines.CoroutineScope

internal class NotificationDependencies(
    private val scope: CoroutineScope,
    private val application: Application
) {

    /**
     * Besides the communication configuration, this needs the application context and the OAuth
     * client id and tag, all read at call time.
     */
    private fun providerConfiguration() = NotificationProvider.Configuration(
        communicationConfiguration = egaDeps.communication.communicationProviderConfig(),
        context = application,
        oAuthClientId = egaDeps.egaConfigProvider.config.egaOAuthClientConfig.oAuthClientId,
        identityProviderTag = egaDeps.egaConfigProvider.config.egaOAuthClientConfig.identityProviderTag
    )

    private fun preferences() =
        NotificationPreferences(application)
    private fun notificationProvider() =
        NotificationProvider.Factory.get(configuration = providerConfiguration())
    private fun notificationCenterInteractor() =
        notificationProvider().provideNotificationCenterInteractor()

    private fun vaccinationMapper() = EgaNotificationVaccinationMapper(androidDeps.resourceProvider)

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
     * instance, which lives as long as this object. Its interactor is obtained through
     * egaDeps.notification rather than through the private notificationCenterInteractor() of this
     * instance.
     */
    private val unreadCountLazy = lazy {
        EgaNotificationUnreadCountUseCase(
            backgroundScope = scope,
            notificationCenterInteractor = egaDeps.notification.notificationCenterInteractor()
        )
    }

    /**
     * Every caller, including markAsReadUseCase, receives the same instance.
     */
    fun getUnreadCountUseCase() = unreadCountLazy.value

    private fun checkupMapper() = EgaNotificationCheckupMapper(androidDeps.resourceProvider)

    private fun dataExchangeMapper() = EgaNotificationDataExchangeMapper(androidDeps.resourceProvider)

    private fun unknownMapper() = EgaNotificationUnknownMapper()

    /**
     * The entry mapper gets one mapper per notification type. Three of them take
     * androidDeps.resourceProvider, while EgaNotificationUnknownMapper takes nothing.
     */
    private fun entryMapper() =
        EgaNotificationEntryMapper(
            dataExchangeMapper = dataExchangeMapper(),
            vaccinationMapper = vaccinationMapper(),
            checkupMapper = checkupMapper(),
            unknownMapper = unknownMapper()
        )

    fun listEntriesUseCase() =
        EgaNotificationListEntriesUseCase(
            interactor = notificationCenterInteractor(),
            entryMapper = entryMapper()
        )

    fun checkupNotificationUseCase() =
        notificationProvider().provideCheckupNotificationUseCase()

    fun provideMedicationReminderNotificationUseCase() =
        notificationProvider().provideMedicationReminderNotificationUseCase()

    fun immunizationNotificationUseCase() =
        notificationProvider().provideImmunizationNotificationUseCase()

    /**
     * Combines the data-transfer interactor with new immunization and checkup notification use
     * cases from the provider.
     */
    private fun refreshLocalNotificationUseCase() =
        RefreshLocalNotificationUseCase(
            dataTransferInteractor = egaDeps.dataTransfer.interactor(),
            immunizationNotificationUseCase = immunizationNotificationUseCase(),
            checkupNotificationUseCase = checkupNotificationUseCase()
        )

    /**
     * A new interactor and use case are built on each call, but the unread-count use case passed
     * in is the shared lazy one.
     */
    fun markAsReadUseCase() =
        EgaNotificationMarkAsReadUseCase(
            interactor = notificationCenterInteractor(),
            unreadCountUseCase = getUnreadCountUseCase()
        )

    /**
     * Each call builds new use cases, preferences and a new notification manager. DelegateRegistry
     * is passed as the object itself, so all actions refer to the same registry.
     */
    fun notificationActions() = NotificationActions(
        refreshLocalNotificationUsecase = refreshLocalNotificationUseCase(),
        immunizationNotificationUseCase = immunizationNotificationUseCase(),
        checkupNotificationUseCase = checkupNotificationUseCase(),
        notificationPreferences = preferences(),
        delegateRegistry = DelegateRegistry,
        systemNotificationManager = notificationManager(),
        scheduler = egaDeps.schedulerProvider
    )

    private fun notificationManager() = NotificationManagerCompat.from(application)
}
