/*
 * Open default RepresentativeNavigator whose openRepresentativeSettings performs no navigation in
 * this class.
 */
package com.ibm.health.epa.ui.representative

import com.ibm.health.common.navigation.android.ActivityNavigator

open class DefaultRepresentativeNavigator(
    private val activityNavigator: ActivityNavigator = ActivityNavigator()
) : RepresentativeNavigator {

    override fun openRepresentativeSettings() {
    }
}
