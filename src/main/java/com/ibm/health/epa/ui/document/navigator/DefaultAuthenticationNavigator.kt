package com.ibm.health.epa.ui.document.navigator

import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.epa.ui.navigator.AuthenticationNavigator

/**
 * Used to navigate within the authentication flow
 * [activityNavigator]: is used to navigate using activity
 */
open class DefaultAuthenticationNavigator(private val activityNavigator: ActivityNavigator = ActivityNavigator()) :
    AuthenticationNavigator {
    /**
     * Calling this performs no navigation.
     */
    override fun openRepresentativeLoginList() {
    }
}
