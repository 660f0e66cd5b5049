/*
 * Contract for navigating to the representative settings, implemented by
 * DefaultRepresentativeNavigator.
 */
package com.ibm.health.epa.ui.representative

interface RepresentativeNavigator {
    fun openRepresentativeSettings()
}
