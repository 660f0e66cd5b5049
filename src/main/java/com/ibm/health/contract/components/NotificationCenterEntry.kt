package com.ibm.health.contract.components

import androidx.annotation.DrawableRes
import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.contract.EmbeddedModule

/**
 * navigateToActivity and navigateToTabName are both nullable, so an entry may point to an
 * activity, a tab, both or neither. The getter annotation lets lint check that drawable holds a
 * drawable resource id.
 */
interface NotificationCenterEntry {
    /**
     * Identifies where the notification came from (the implementing embedded module)
     */
    val module: EmbeddedModule

    /**
     * Stable id of the notification
     */
    val identifier: String

    /**
     * Icon resource to be used in the Notification row
     */
    @get:DrawableRes
    val drawable: Int

    /**
     * Notification entry title
     */
    val title: String

    /**
     * Notification entry sub-title
     */
    val subTitle: String

    /**
     * Notification entry date in milliseconds
     */
    val date: Long

    /**
     * Tells if the notification has been read
     */
    val isRead: Boolean

    /**
     * Tells which destination the user should be navigated
     */
    val navigateToActivity: IntentDestination?

    /**
     * Tells which tab the user should be navigated
     */
    val navigateToTabName: String?
}
