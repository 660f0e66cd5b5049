/*
 * Trampoline activity opened from a notification: on each resume it reads the notification type
 * from its launch arguments, maps it to a timeline filter, opens the main tab screen with that
 * filter's title, and then finishes itself.
 */
package com.ibm.health.ega.ui.notification

import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.contract.HealthEngine
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

class NotificationHandlerActivity : BaseActivity() {
    override fun onResume() {
        super.onResume()

        val args = getArgs<NotificationHandlerActivityNav>()
        val notificationType = args.notificationType

        // Both medication types share one filter, and a null or unmapped type falls back to ALL.
        val timelineFilterType = when (notificationType) {
            NotificationType.MEDICATION_REMINDER, NotificationType.MEDICATION_PRE_REMINDER -> TimelineFilter.MEDICATION
            NotificationType.CHECKUP -> TimelineFilter.CHECKUP
            NotificationType.VACCINATION -> TimelineFilter.IMMUNIZATION
            else -> null
        } ?: TimelineFilter.ALL

        HealthEngine.showMainTabActivityIn(
            this,
            getString(timelineFilterType.titleStringRes)
        )
        finish()
    }
}
