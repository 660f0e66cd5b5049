/*
 * Tab factory that builds a new CheckupsFragment each time it is invoked.
 */
package com.ibm.health.ega.ui

import com.ibm.health.contract.EmbeddedTab
import com.ibm.health.ega.ui.checkup.list.CheckupsFragment

internal object CheckupTabFactory : () -> EmbeddedTab {
    override fun invoke() = CheckupsFragment.newInstance()
}
