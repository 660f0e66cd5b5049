/*
 * Turns a checkup notification into a notification-center entry. The title comes from the
 * contained checkup status's activity definition code, the subtitle is a fixed string resource,
 * and the entry targets the checkup timeline tab.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation.types

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.contained.ContainedCheckupStatus
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

class EgaNotificationCheckupMapper(
    private val resourceProvider: ResourceProvider
) {
    fun parse(
        item: NotificationItem,
        module: EmbeddedModule
    ): EgaNotificationCenterEntry {
        // With as?, any other contained type yields a null status here instead of throwing, and
        // then an empty title.
        val containedCheckupStatus = (item.contained as? ContainedCheckupStatus)
        // Only the first coding counts, and an absent code, an empty coding list or a missing
        // display each give an empty string.
        val name = containedCheckupStatus?.activityDefinitionCode?.coding?.firstOrNull()?.display ?: ""
        val institutionName = resourceProvider.getString(R.string.ega_notification_procedure_body)
        val icon = R.drawable.ega_hui_ic_notification_checkup
        // The date is stored as epoch milliseconds taken from the notification's instant.
        return EgaNotificationCenterEntry(
            identifier = item.identifier,
            title = name,
            subTitle = institutionName,
            isRead = item.isRead,
            date = item.date.toInstant().toEpochMilli(),
            drawable = icon,
            module = module,
            navigateToTabName = TimelineFilter.CHECKUP.name
        )
    }
}
