/*
 * Reuses the base navigators and overrides only consent navigation, which goes to the EPA module's
 * navigator built from the given Navigator.
 */
package com.ibm.health.container.combined

import com.ibm.health.BaseHealthContractNavigators
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.epa.ui.di.epaDeps

open class CombinedHealthContractNavigators : BaseHealthContractNavigators() {
    override fun consentNavigator(navigator: Navigator): ConsentNavigator =
        epaDeps.navigators.consentNavigator(navigator)
}
