/*
 * Tab factory that returns a new MedicalCaseFragment on every call, for tabEntries.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.ega.ui.medicalcase.list.MedicalCaseFragment

internal object MedicalCaseTabFactory : () -> EmbeddedTab {
    override fun invoke() = MedicalCaseFragment.newInstance()
}
