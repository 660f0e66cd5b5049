/*
 * Declares factories that wrap a given Navigator into the consent, legal and support navigators of
 * the contract module.
 */
package com.ibm.health.contract.navigation

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.export.ConsentNavigator

interface HealthContractNavigators {
    fun consentNavigator(navigator: Navigator): ConsentNavigator
    fun legalNavigator(navigator: Navigator): LegalNavigator
    fun supportNavigator(navigator: Navigator): SupportNavigator
}
