/*
 * Holds one HuiBottomSheetFragment and, when invoked with a View whose context is a
 * HealthEngineActivity, pushes that stored fragment on its navigator; otherwise nothing happens.
 */
package com.ibm.health.ega.ui.timeline.model

import android.view.View
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

internal class PushFragmentAction(private val fragment: HuiBottomSheetFragment) : (View?) -> Unit {

    override fun invoke(argument: View?) {
        pushFragment(argument)
    }

    private fun pushFragment(argument: View?) {
        (argument?.context as? HealthEngineActivity)?.navigator?.push(fragment)
    }
}
