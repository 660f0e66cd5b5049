/*
 * Runs security operations one at a time, in the order they were requested. Each public method
 * wraps a SecurityCore call in a suspend lambda and queues it. tryToStartNextRequest takes one
 * lambda off the queue when none is running and launches it on the main dispatcher. When that
 * lambda returns, it clears the busy flag and starts the next one. login waits for the biometric
 * check before queuing, signing may run a migration first, and destroy drops pending work before
 * queuing teardown.
 */
package de.fendevia.serviceapp.network.security

import android.content.Context
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.security.SecurityCore.IamCallback
import de.fendevia.serviceapp.network.security.safetynet.CheckBiometricRequirementsActivity
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Serializes security requests so that only one of them runs at a time.
 */
object SecuritySerializer {
    /**
     * Adding to this queue needs no lock, so callers on any thread can add to it; removal happens
     * only inside the synchronized starter.
     */
    private val requestQueue = ConcurrentLinkedQueue<suspend () -> Unit>()
    /**
     * Set under the lock when a request is taken and cleared only after that request's lambda
     * returns, so two queued requests never overlap.
     */
    private var isRequestRunning = false

    private fun enqueue(request: suspend () -> Unit) {
        this.requestQueue.add(request)
        tryToStartNextRequest()
    }

    @Synchronized
    private fun tryToStartNextRequest() {
        // Returning here loses nothing: the running request calls this method again when it
        // finishes, and that picks up whatever was added meanwhile.
        if (requestQueue.isEmpty() || isRequestRunning) {
            return
        }
        isRequestRunning = true
        val next = requestQueue.remove()
        GlobalScope.launch(Dispatchers.Main) {
            // Suspends this coroutine until the lambda completes, so the busy flag covers the
            // whole SecurityCore call, including its suspensions.
            async { next() }.await()
            isRequestRunning = false
            // Chains to the next queued request; with three requests queued, each completion
            // starts exactly one more.
            tryToStartNextRequest()
        }
    }

    fun login(coreUi: CoreUi?, callback: IamCallback<Unit>) {
        GlobalScope.launch(Dispatchers.Main) {

            // the login is only queued once the biometric requirements check has finished
            CheckBiometricRequirementsActivity.ensureBiometricRequirements(coreUi,
                false, object :
                    CheckBiometricRequirementsActivity.FinishedCallback {
                    override fun onFinished() {
                        // Queued only after the check reports finished, so the login joins the
                        // queue behind whatever was already queued by then.
                        enqueue {
                            SecurityCore.login(coreUi, callback)
                        }
                    }
                })
        }
    }

    fun logout(
        context: Context?
    ) {
        enqueue {
            SecurityCore.logout(context)
        }
    }

    fun register(
        coreUi: CoreUi?,
        kvnr: String,
        lastName: String,
        registrationCode: String,
        callback: IamCallback<Unit>
    ) {
        enqueue {
            SecurityCore.register(coreUi, kvnr, lastName, registrationCode, callback)
        }
    }

    fun fetchSigCertificates(coreUi: CoreUi?, callback: IamCallback<Unit>?) {
        enqueue {
            SecurityCore.fetchSigCertificates(coreUi, callback)
        }
    }

    fun createBase64PKCS7SignatureSecure(
        coreUi: CoreUi?,
        stringForSigning: String?,
        callback: IamCallback<String>
    ) {
        // When a migration is needed, signing is queued only after it succeeds. On failure the
        // caller gets IAM_SIGATURE_ERROR instead of the migration's own error, once coreUi becomes
        // active. With a null coreUi the safe call skips this, so the callback is not invoked.
        if (IamMigration.isMigrationNecessary()) {
            IamMigration.runMigration(coreUi, object : IamCallback<Unit> {
                override fun onSuccess(result: Unit) {
                    enqueue {
                        SecurityCore.createBase64PKCS7SignatureSecure(coreUi, stringForSigning, callback)
                    }
                }

                override fun onError(error: Error) {
                    coreUi?.callOnceWhenBecameActive {
                        callback.onError(Error.IAM_SIGATURE_ERROR)
                    }
                }
            })
        } else {
            enqueue {
                SecurityCore.createBase64PKCS7SignatureSecure(coreUi, stringForSigning, callback)
            }
        }
    }

    fun decryptFileString(coreUi: CoreUi?,
                          encryptedString: String?,
                          callback: IamCallback<ByteArray>) {
        enqueue {
            SecurityCore.decryptFileString(coreUi, encryptedString, callback)
        }
    }

    fun decryptBase64String(coreUi: CoreUi?,
                          encryptedString: String?,
                          callback: IamCallback<String>) {
        enqueue {
            SecurityCore.decryptBase64String(coreUi, encryptedString, callback)
        }
    }

    fun destroy(context: Context?) {
        // Pending requests are discarded, so teardown runs right after any request already in
        // progress, which is not cancelled.
        this.requestQueue.clear()
        enqueue {
            SecurityCore.destroy(context)
            // Cleared only after SecurityCore.destroy has returned.
            Preferences.isLoggedIn = false
        }
    }

    fun getOAuthAuthorizationCode(
        coreUi: CoreUi?,
        oAuthClientID: String,
        oAuthScope: String,
        callback: IamCallback<String>
    ) {
        enqueue {
            SecurityCore.getOAuthAuthorizationCode(coreUi, oAuthClientID, oAuthScope, callback)
        }
    }

    fun changePassword(coreUi: CoreUi?, callback: IamCallback<Unit>) {
        enqueue {
            SecurityCore.changePassword(coreUi, callback)
        }
    }

    /**
     * The callback defaults to null, so callers may omit it.
     */
    fun setBiometricLoginEnabled(coreUi: CoreUi?, isEnabled: Boolean, callback: IamCallback<Unit>? = null) {
        enqueue { SecurityCore.setBiometricLoginEnabled(coreUi, isEnabled, callback) }
    }

    fun getAndApproveAuthRequest(coreUi: CoreUi?, transactionId: String, callback: IamCallback<Unit>) {
        enqueue {
            SecurityCore.getAndApproveAuthRequest(coreUi, transactionId, callback)
        }
    }

    fun tryToRefreshSession(context: Context?) {
        enqueue { SecurityCore.tryToRefreshSession(context) }
    }

    /**
     * Unlike the other methods, this one takes a non-null CoreUi.
     */
    fun refreshSession(coreUi: CoreUi, callback: IamCallback<Unit>? = null) {
        enqueue { SecurityCore.refreshSession(coreUi, callback) }
    }
}
