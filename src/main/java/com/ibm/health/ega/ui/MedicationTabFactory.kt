/*
 * Tab factory that returns a new MedicationFragment on every call, for tabEntries.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.ega.ui.medication.list.MedicationFragment

internal object MedicationTabFactory : () -> EmbeddedTab {
    override fun invoke() = MedicationFragment.newInstance()
}
