/*
 * Reactive settings state that emits SettingsEvent values within the given coroutine scope.
 */
package com.ibm.health.epa.ui.settings

import com.ensody.reactivestate.BaseReactiveState
import kotlinx.coroutines.CoroutineScope

class SettingsState(scope: CoroutineScope) : BaseReactiveState<SettingsEvent>(scope) {
    fun removeRepresentative() {
    }
}
