/*
 * Cancellation modes passed to cancelAuthentication: step back, or abort.
 */
package com.ibm.health.epa.ui.login

enum class CancellationAction {
	STEP_BACK,
	ABORT
}
