/*
 * Defines how a protocol event's detail screen is turned into a destination that can be launched
 * later.
 */
package com.ibm.health.epa.ui.navigator

import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity

interface NotificationNavigator {

    fun getProtocolDetailNav(event: EventDataEntity): IntentDestination
}
