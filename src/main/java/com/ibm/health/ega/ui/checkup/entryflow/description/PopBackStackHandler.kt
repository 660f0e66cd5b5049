/*
 * Pops the top entry from the given fragment manager's back stack.
 */
package com.ibm.health.ega.ui.checkup.entryflow.description

import androidx.fragment.app.FragmentManager

internal object PopBackStackHandler : (FragmentManager) -> Unit {
    override fun invoke(fm: FragmentManager) = fm.popBackStack()
}
