/*
 * Tab factory that returns a new MedicalIdDetailFragment on every call, for tabEntries.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.ega.ui.medicalId.view.MedicalIdDetailFragment

internal object MedicalIdTabFactory : () -> EmbeddedTab {
    override fun invoke() = MedicalIdDetailFragment.newInstance()
}
