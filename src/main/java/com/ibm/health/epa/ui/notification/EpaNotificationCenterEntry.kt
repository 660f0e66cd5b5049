/*
 * Implements a notification center entry in which every property has a default, so a caller can
 * override only the fields it needs.
 */
package com.ibm.health.epa.ui.notification

import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.ui.R

/**
 * The date defaults to the time this entry is constructed and the drawable defaults to a document
 * notification icon. The module defaults to BaseEpaModule.instance, and navigateToActivity
 * defaults to null.
 */
class EpaNotificationCenterEntry(
    override val identifier: String = "identifier",
    override val title: String = "title",
    override val subTitle: String = "subtitle",
    override val isRead: Boolean = true,
    override val date: Long = System.currentTimeMillis(),
    override val drawable: Int = R.drawable.ega_hui_ic_notification_document,
    override val module: EmbeddedModule = BaseEpaModule.instance,
    override val navigateToTabName: String = "here be dragons",
    override val navigateToActivity: IntentDestination? = null
) :
    NotificationCenterEntry
