/*
 * Drives the revocation flow for RevocationActivity. A revoke click first shows a confirmation
 * dialog. Confirming sets a flag and passes the revocation through the CriticalOperationProtector,
 * which either runs it or leads to a session-expired dialog whose action may yield a login intent.
 * The revocation runs in the given coroutine scope, sends a Revocation TerminationEntity to the
 * repository, and reports loading, success or error to the view.
 */
package com.ibm.health.epa.ui.contract.revocation

import android.content.Context
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.contract.service.models.TerminationEntity
import com.ibm.health.epa.ui.contract.service.models.TerminationType
import com.ibm.health.epa.ui.contract.service.repository.ContractTerminationRepository
import com.ibm.health.epa.ui.login.relogin.CriticalOperationProtector
import com.ibm.health.ui.dialog.EgaDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.Instant

class RevocationPresenter(
    private val terminationRepository: ContractTerminationRepository,
    private val criticalOperationProtector: CriticalOperationProtector,
    private val scope: CoroutineScope
) : BasePresenter<RevocationView>() {

    /**
     * Reloaded from the support module on every bind, and empty until the first bind.
     */
    private var faqLink: String = ""
    /**
     * Stays true for the presenter's lifetime once the confirmation dialog has been confirmed.
     */
    private var confirmationShown = false

    override fun afterBind(view: RevocationView) {
        faqLink = contractDeps.supportModule.provideFaqLink()
    }

    fun onFaqClicked() {
        view?.openUrl(R.string.epa_settings_disclosure_faq_btn, faqLink)
    }

    /**
     * Each click asks for confirmation until it is given. The dialog's confirm button, or any click
     * after it, runs the revocation.
     */
    fun onRevocationClicked() {
        if (confirmationShown) {
            safelyRevokeContract()
        } else {
            view?.showDialog(
                EpaDialogHelper.getContractTerminationConfirmationDialog(
                    ::onRevocationConfirmed,
                    R.string.epa_settings_contract_action_revocation_alert_title,
                    R.string.epa_settings_contract_action_revocation_alert_message,
                    R.string.epa_settings_contract_action_revocation_alert_confirmation
                )
            )
        }
    }

    private fun onRevocationConfirmed(context: Context) {
        // Set before revoking, so a retry after a session-expired dialog skips the confirmation.
        confirmationShown = true
        safelyRevokeContract()
    }

    fun revokeContract() {
        // Loading is cleared in finally, whether terminateContract returns or throws. Any
        // Throwable, including cancellation, goes to onError.
        scope.launch {
            try {
                view?.setLoading(true)
                terminationRepository.terminateContract(
                    TerminationEntity(
                        type = TerminationType.Revocation.name,
                        created = Instant.now().toString()
                    )
                )
                view?.onRevocationSuccessful()
            } catch (t: Throwable) {
                view?.onError(t)
            } finally {
                view?.setLoading(false)
            }
        }
    }

    private fun runRevocation() {
        revokeContract()
    }

    fun safelyRevokeContract() {
        // The operation is stored on the protector instead of being passed to tryOperation, so
        // onLoginRequested can later call tryOperationOrLoginIntent with the revocation still set.
        criticalOperationProtector.operation = ::runRevocation
        // On false, the session-expired dialog is shown, and its action goes to onLoginRequested.
        if (!criticalOperationProtector.tryOperation()) {
            view?.showDialog(
                EgaDialog.Message(
                    titleRes = R.string.epa_error_session_expired_title,
                    messageRes = R.string.epa_error_session_expired_message,
                    positiveAction = ::onLoginRequested
                )
            )
        }
    }

    private fun onLoginRequested(context: Context) {
        // A null result starts nothing; otherwise the activity starts the returned intent.
        criticalOperationProtector.tryOperationOrLoginIntent()?.let { view?.handleIntent(it) }
    }
}
