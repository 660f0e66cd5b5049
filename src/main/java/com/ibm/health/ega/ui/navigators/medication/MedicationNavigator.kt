/*
 * Navigation contract for opening an imported medication's detail screen by item id.
 */
package com.ibm.health.ega.ui.navigators.medication

interface MedicationNavigator {

    fun openImportedMedicationDetail(itemId: String)
}
