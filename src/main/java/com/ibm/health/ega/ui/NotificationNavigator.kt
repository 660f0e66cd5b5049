/*
 * Starts NotificationServiceActivityNav from the given activity; EgaModule uses it as the action
 * of the notification setting entry.
 */
package com.ibm.health.ega.ui

import androidx.fragment.app.FragmentActivity
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.ega.ui.notification.service.NotificationServiceActivityNav

internal object NotificationNavigator : (FragmentActivity) -> Unit {
    override fun invoke(from: FragmentActivity) = from.startActivity(NotificationServiceActivityNav())
}
