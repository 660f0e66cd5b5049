/*
 * Reusable function object that pops the current back-stack entry of the given FragmentManager.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.consent

import androidx.fragment.app.FragmentManager

internal object PopBackStackAction : (FragmentManager) -> Unit {
    override fun invoke(fragmentManager: FragmentManager) {
        fragmentManager.popBackStack()
    }
}
