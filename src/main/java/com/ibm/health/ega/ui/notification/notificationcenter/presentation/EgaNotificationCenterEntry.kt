/*
 * Notification-center entry implementing NotificationCenterEntry with only read-only fields; it
 * defaults to the unknown-notification icon and no activity destination, so callers pass only what
 * differs.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation

import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.ega.ui.R

data class EgaNotificationCenterEntry(
    override val identifier: String,
    override val title: String,
    override val subTitle: String,
    override val isRead: Boolean,
    override val date: Long,
    override val drawable: Int = R.drawable.ega_hui_ic_notification_unknown,
    override val module: EmbeddedModule,
    override val navigateToTabName: String?,
    override val navigateToActivity: IntentDestination? = null
) : NotificationCenterEntry
