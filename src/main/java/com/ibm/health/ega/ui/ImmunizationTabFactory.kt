/*
 * Tab factory that returns a new ImmunizationsFragment on every call, for tabEntries.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.ega.ui.immunization.list.ImmunizationsFragment

internal object ImmunizationTabFactory : () -> EmbeddedTab {
    override fun invoke() = ImmunizationsFragment.newInstance()
}
