/*
 * Contract for building the consent and medication navigators from a Navigator, so one replaceable
 * factory supplies both.
 */
package com.ibm.health.ega.ui.navigators

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.ega.ui.navigators.medication.MedicationNavigator

interface EgaNavigators {

    fun consentNavigator(navigator: Navigator): ConsentNavigator

    fun medicationNavigator(navigator: Navigator): MedicationNavigator
}
