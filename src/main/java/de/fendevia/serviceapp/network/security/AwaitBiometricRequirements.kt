/*
 * Turns the callback-based biometric requirement check into a coroutine call: the caller stays
 * suspended until the check's finished callback resumes it with no result.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.security.safetynet.CheckBiometricRequirementsActivity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Suspends until the biometric requirement check reports that it has finished
suspend fun awaitBiometricRequirements(ui: CoreUi) {
    suspendCoroutine<Unit> {
        CheckBiometricRequirementsActivity.ensureBiometricRequirements(
            ui,
            true,
            object :
                CheckBiometricRequirementsActivity.FinishedCallback {
                override fun onFinished() {
                    // A continuation can be resumed only once, so a second onFinished call for the
                    // same request would throw.
                    it.resume(Unit)
                }
            })
    }
}
