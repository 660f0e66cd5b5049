/*
 * Builds the intent destination for a protocol event's detail screen, wrapping it in
 * FragmentWrapperActivityNav rather than navigating immediately.
 */
package com.ibm.health.epa.ui.navigator

import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.epa.ui.protocol.detail.ProtocolDetailFragmentNav
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import com.ibm.health.ui.FragmentWrapperActivityNav

open class DefaultNotificationNavigator : NotificationNavigator {

    /**
     * Callers must start the returned destination themselves.
     */
    override fun getProtocolDetailNav(event: EventDataEntity): IntentDestination =
        FragmentWrapperActivityNav(ProtocolDetailFragmentNav(event))
}
