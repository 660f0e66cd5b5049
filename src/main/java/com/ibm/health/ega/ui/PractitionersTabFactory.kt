/*
 * Tab factory that returns a new PractitionersFragment on every call, for tabEntries.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.ega.ui.practitioner.list.PractitionersFragment

internal object PractitionersTabFactory : () -> EmbeddedTab {
    override fun invoke() = PractitionersFragment.newInstance()
}
