/*
 * Turns an immunization notification into a notification-center entry. The title is the vaccine's
 * display name, the subtitle is a fixed string resource, and the entry points at the immunization
 * timeline tab.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation.types

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

class EgaNotificationVaccinationMapper(
    private val resourceProvider: ResourceProvider
) {
    fun parse(
        item: NotificationItem,
        module: EmbeddedModule
    ): EgaNotificationCenterEntry {
        // With as?, a notification whose contained data is not an immunization status yields null
        // here instead of throwing, and then an empty title.
        val containedImmunizationStatus = (item.contained as? ContainedImmunizationStatus)
        // Only the first coding counts, and an absent vaccine code, an empty coding list or a
        // missing display each give an empty string.
        val name = containedImmunizationStatus?.vaccineCode?.coding?.firstOrNull()?.display ?: ""
        val institutionName = resourceProvider.getString(R.string.ega_notification_immunization_body)
        val icon = R.drawable.ega_hui_ic_notification_vaccination
        // The date is converted to epoch milliseconds, the same form every mapper here uses.
        return EgaNotificationCenterEntry(
            identifier = item.identifier,
            title = name,
            subTitle = institutionName,
            isRead = item.isRead,
            date = item.date.toInstant().toEpochMilli(),
            drawable = icon,
            module = module,
            navigateToTabName = TimelineFilter.IMMUNIZATION.name
        )
    }
}
