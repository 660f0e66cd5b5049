/*
 * Defines the calls the presenter makes on its screen: navigation to an activity or a tab, showing
 * entries and closing. setLoading and onError come from the inherited interfaces.
 */
package com.ibm.health.engine.notificationcenter

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.ui.dialog.LoadingView

interface NotificationCenterView : BaseEvents, LoadingView {

    fun navigateToActivity(intentDestination: IntentDestination)

    fun navigateToTab(name: String)

    fun showEntries(entries: List<NotificationCenterEntry>)

    fun close()
}
