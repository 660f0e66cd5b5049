/*
 * Pops two entries from the given fragment manager's back stack, one after the other.
 */
package com.ibm.health.ega.ui.checkup.entryflow.description

import androidx.fragment.app.FragmentManager

internal object PopTwiceBackStackHandler : (FragmentManager) -> Unit {
    override fun invoke(fm: FragmentManager) {
        fm.popBackStack()
        fm.popBackStack()
    }
}
