/*
 * Default factory for the EGA UI's navigators: each call wraps the given Navigator in a new
 * consent or medication navigator, and subclasses can override either.
 */
package com.ibm.health.ega.ui.navigators

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.ega.ui.navigators.medication.DefaultMedicationNavigator

open class DefaultEgaNavigators : EgaNavigators {

    override fun consentNavigator(navigator: Navigator): ConsentNavigator = EgaConsentNavigator(navigator)

    override fun medicationNavigator(navigator: Navigator): DefaultMedicationNavigator = DefaultMedicationNavigator(navigator)
}
