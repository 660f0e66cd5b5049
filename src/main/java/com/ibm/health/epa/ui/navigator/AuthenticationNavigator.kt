/*
 * Declares the single navigation action for opening the representative login list.
 */
package com.ibm.health.epa.ui.navigator

interface AuthenticationNavigator {
    fun openRepresentativeLoginList()
}
