/*
 * On the handler's lifecycle scope, reports InactivityDuringRegistrationException through onError
 * right away if the engine says to log out or has no login timestamp. Otherwise it reports after
 * waiting the engine's logout delay. The wait pauses while the owner is not resumed.
 */
package com.ibm.health.contract

import androidx.lifecycle.lifecycleScope
import com.ibm.health.ui.errorhandling.InactivityDuringRegistrationException
import kotlinx.coroutines.delay

fun RegistrationTimeoutHandler.handleRegistrationTimeout() {
	lifecycleScope.launchWhenResumed {
		when {
			contractDeps.healthEngine.shouldLogout() -> { onError(InactivityDuringRegistrationException()) }
			contractDeps.healthEngine.loginTimeStamp == null -> { onError(InactivityDuringRegistrationException()) }
			else -> {
				val waitTime = contractDeps.healthEngine.logoutDelay
				delay(waitTime)
				onError(InactivityDuringRegistrationException())
			}
		}
	}
}
