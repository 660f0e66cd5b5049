/*
 * Produces notification center entries for a module, but only when notifications are enabled in
 * the configuration.
 */
package com.ibm.health.epa.ui.notification

import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.epa.ui.config.EpaConfigurationProvider

import io.reactivex.Single

class GetNotificationListUseCase(
    private val notificationRepository: LoginNotificationRepository,
    private val notificationMapper: NotificationMapper,
    private val configurationProvider: EpaConfigurationProvider
) {
    /**
     * Mapping happens at call time, when the repository's current notifications are read, and
     * Single.just then emits that fixed list. Later changes do not reach existing subscribers.
     */
    fun execute(module: EmbeddedModule): Single<List<NotificationCenterEntry>> {
        // When notifications are disabled, an empty list is emitted and the repository is never
        // read.
        return if (configurationProvider.notificationsEnabled) {
            // The mapper receives true as its second argument for every notification.
            notificationRepository.notifications.value
                .map { notification ->
                    notificationMapper.eventToNotificationEntry(
                        notification,
                        true,
                        module
                    )
                }.let { Single.just(it) }
        } else {
            Single.just(emptyList())
        }
    }
}
