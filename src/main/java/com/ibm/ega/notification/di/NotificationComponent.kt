/*
 * Declares the Dagger singleton graph for notifications. A NotificationProvider.Configuration must
 * be bound through the builder before build. The graph then exposes the use cases and interactors
 * as Lazy handles, so each one and its scoped dependencies are only built when get() is first
 * called.
 */
package com.ibm.ega.notification.di

import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [NotificationModule::class])
interface NotificationComponent {

    val checkupNotificationUseCase: Lazy<EgaCheckupNotificationUseCase>
    val immunizationNotificationUseCase: Lazy<EgaImmunizationNotificationUseCase>
    val medicationReminderNotificationUseCase: Lazy<EgaMedicationReminderNotificationUseCase>
    val notificationCenterInteractor: Lazy<EgaNotificationCenterInteractor>
    val notificationInteractor: Lazy<EgaNotificationInteractor>

    @Component.Builder
    interface NotificationComponentBuilder {
        @BindsInstance
        fun configuration(configuration: NotificationProvider.Configuration): NotificationComponentBuilder

        fun build(): NotificationComponent
    }

    companion object {
        /**
         * Binds the configuration and builds in one step. Dagger generates
         * DaggerNotificationComponent from this interface.
         */
        fun create(configuration: NotificationProvider.Configuration): NotificationComponent {
            return DaggerNotificationComponent.builder()
                .configuration(configuration)
                .build()
        }
    }
}
