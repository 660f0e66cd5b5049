/*
 * Drives the contract termination screen. A click shows a confirmation dialog, and its confirm
 * action hands the termination to the critical operation protector. Only when the protector lets
 * it run is a termination of type Withdrawal sent to the repository inside the given coroutine
 * scope. Loading state, success and errors flow back through the bound view, and each view call is
 * skipped while no view is bound. The FAQ link is read once a view binds.
 */
package com.ibm.health.epa.ui.contract.termination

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

class TerminationPresenter(
    private val repository: ContractTerminationRepository,
    private val criticalOperationProtector: CriticalOperationProtector,
    private val scope: CoroutineScope
) : BasePresenter<TerminationView>() {

    /**
     * Holds its initial value until afterBind fills it.
     */
    private var faqUrl: String = ""

    fun onFaqClicked() {
        view?.openUrl(
            R.string.epa_settings_disclosure_faq_btn,
            faqUrl
        )
    }

    fun onTerminationClicked() {
        val title = R.string.epa_settings_contract_action_termination_alert_title
        val message = R.string.epa_settings_contract_action_termination_alert_message
        val confirm = R.string.epa_settings_contract_action_termination_alert_confirmation
        view?.showDialog(
            EpaDialogHelper.getContractTerminationConfirmationDialog({
                safelyTerminateContract()
            }, title, message, confirm)
        )
    }

    fun safelyTerminateContract() {
        // The operation must be stored before tryOperation, because the protector runs this stored
        // lambda either now or from the retry in the alert below.
        criticalOperationProtector.operation = {
            terminateContract()
        }
        // A false result is shown as an expired session; the alert's positive action retries, and
        // any intent returned instead is passed to the view to handle.
        if (!criticalOperationProtector.tryOperation()) {
            view?.showDialog(
                EgaDialog.Alert(
                    titleRes = R.string.epa_error_session_expired_title,
                    message1Res = R.string.epa_error_session_expired_message,
                    positiveAction = {
                        criticalOperationProtector.tryOperationOrLoginIntent()?.let {
                            view?.handleIntent(it)
                        }
                    }
                )
            )
        }
    }

    fun terminateContract() {
        // The finally block clears the loading indicator on both the success and the error path.
        scope.launch {
            try {
                view?.setLoading(true)
                repository.terminateContract(
                    TerminationEntity(
                        type = TerminationType.Withdrawal.name,
                        created = Instant.now().toString()
                    )
                )
                view?.onTerminationSuccessful()
            } catch (throwable: Throwable) {
                view?.onError(throwable)
            } finally {
                view?.setLoading(false)
            }
        }
    }

    override fun afterBind(view: TerminationView) {
        faqUrl = contractDeps.supportModule.provideFaqLink()
    }
}
