/*
 * Opens an imported medication's detail screen for an item id by passing its nav object, together
 * with the wrapped Navigator, to the startOrPush helper on an ActivityNavigator.
 */
package com.ibm.health.ega.ui.navigators.medication

import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationDetailFragmentNav
import com.ibm.health.ui.util.startOrPush

open class DefaultMedicationNavigator(
    private val navigator: Navigator,
    private val activityNavigator: ActivityNavigator = ActivityNavigator()
) : MedicationNavigator {
    override fun openImportedMedicationDetail(itemId: String) {
        activityNavigator.startOrPush(navigator, ImportedMedicationDetailFragmentNav(itemId))
    }
}
