/*
 * Forwards lifecycle events, activity results and progress subscriptions from the host activity to
 * each module in the health engine's embedded module list. The modules are called in list order.
 * The list is read anew from engineDeps on each call.
 */
package com.ibm.health.engine

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ibm.health.engineDeps
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.ui.HuiLoadingNotification

object IbmHealthEngineActions {

    /**
     * This is a getter, not a stored value, so each call uses whatever engineDeps holds at that
     * time.
     */
    private val healthEngine: IBMHealthEngine
        get() = engineDeps.healthEngine

    fun logoutOnBackPressed() {
        healthEngine.onAppLogoutRequest(-1)
    }

    fun triggerMainActivityCreated(activity: HealthEngineActivity) {
        // The loop uses the module list as it is at call time; with an empty list, each of these
        // actions does nothing.
        healthEngine.embeddedModules.value.forEach { module ->
            module.onMainActivityCreated(activity)
        }
    }

    fun triggerMainActivityStarted(activity: HealthEngineActivity) {
        healthEngine.embeddedModules.value.forEach { module ->
            module.onMainActivityStarted(activity)
        }
    }

    fun triggerActivityResult(activity: HealthEngineActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        healthEngine.embeddedModules.value.forEach { module ->
            module.onActivityResult(activity, requestCode, resultCode, data)
        }
    }

    fun subscribeOnProgress(huiLoadingNotification: HuiLoadingNotification, activity: FragmentActivity) {
        healthEngine.embeddedModules.value.forEach { module ->
            module.subscribeOnProgress(huiLoadingNotification, activity)
        }
    }
}
