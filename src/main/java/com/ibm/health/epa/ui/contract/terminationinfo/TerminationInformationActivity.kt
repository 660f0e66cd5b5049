/*
 * Shows the contract termination information screen and keeps it in step with a reactive
 * termination status held in TerminationInformationState. An autoRun block re-renders whenever
 * that status changes. It switches between the terminate and revoke buttons and a terminated
 * notice that carries the received and end dates and a withdraw action. Termination runs in a
 * separate activity started for a result, and its return triggers a refresh that feeds back into
 * the render. A successful withdrawal clears the shared terminated flag and opens the timeline
 * tab, while errors go to the shared error handler.
 */
package com.ibm.health.epa.ui.contract.terminationinfo

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.epa.ui.R
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.common.navigation.android.startActivityForResult
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.TerminationStatus
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.contract.revocation.RevocationActivityNav
import com.ibm.health.epa.ui.contract.termination.ContractTerminationStatus
import com.ibm.health.epa.ui.contract.termination.TerminationActivityNav
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.toDayMonthYearDateWithDot

class TerminationInformationActivity :
    CommonBaseActivity(R.layout.epa_termination_information_activity), TerminationInformationEvents {

    /**
     * Read once when the activity is constructed and reused for every FAQ click.
     */
    private val faqUrl = contractDeps.supportModule.provideFaqLink()
    /**
     * The state is built with the scope reactiveState supplies; its terminationStatus is what the
     * autoRun below observes.
     */
    private val state by reactiveState { TerminationInformationState(scope) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code from the termination flow triggers a reload, so returning without
        // terminating also refreshes the status.
        if (requestCode == TERMINATION_RQ) {
            state.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val header = findViewById<HuiActionHeaderViewFrame>(R.id.epa_termination_information_header)
        header.setupToolbar(this)
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            baseEpaDeps.representativeBannerInfo, header
        )
        // autoRun records the get(...) read and reruns this block each time terminationStatus
        // changes; value may be null when no termination exists.
        autoRun {
            renderTerminationStatus(get(state.terminationStatus).value)
        }
        findViewById<TextView>(R.id.contract_action_termination_desc).text = R.string.epa_settings_contract_action_termination_message.getSpanned()
        findViewById<TextView>(R.id.settings_contract_action_revocation_description).text = R.string.epa_settings_contract_action_revocation_description.getSpanned()
        findViewById<HuiTextViewWebLink>(R.id.ega_contract_phone_number).setLinkableTelephoneNumber(getString(R.string.epa_insurer_phone_number))

        findViewById<TextView>(R.id.epa_contract_termination_btn).setOnClickListener {
            // Started for a result so that onActivityResult can match TERMINATION_RQ and refresh
            // the status afterwards.
            startActivityForResult(TerminationActivityNav(), TERMINATION_RQ)
        }
        findViewById<TextView>(R.id.epa_contract_revocation).setOnClickListener {
            startActivity(RevocationActivityNav())
        }
        findViewById<HuiTextViewWebLink>(R.id.epa_contract_faqs).setOnClickListener {
            contractDeps.healthEngine.showWebView(
                this,
                R.string.epa_settings_disclosure_faq_btn,
                faqUrl
            )
        }
        findViewById<HuiInfoBlock>(R.id.contract_termination_info_block).setActionButtonClickListener {
            // The state performs the withdrawal; on success it is expected to call
            // onWithdrawalSuccessful through the events interface.
            state.withdrawTermination()
        }
    }

    override fun onError(error: Throwable) {
        SharedErrorHandler.onError(
            supportFragmentManager,
            error,
            if (!state.terminationStatus.value.hasValue) {
                {
                    finish()
                }
            } else {
                null
            }
        )
    }

    /**
     * The shared flag is only reset inside the dialog action, so the change takes effect when the
     * user confirms, just before navigating away.
     */
    override fun onWithdrawalSuccessful() {
        showDialog(
            EpaDialogHelper.getContractTerminationSuccessDialog(
                {
                    // The termination was withdrawn, so the contract is no longer terminated.
                    ContractTerminationStatus.isContractTerminated = false
                    // Show the main tab activity with the timeline tab
                    HealthEngine.showMainTabActivityIn(
                        this@TerminationInformationActivity,
                        getString(R.string.ega_tab_timeline_title)
                    )
                },
                R.string.epa_settings_contract_action_termination_withdrawal_alert_success_title,
                R.string.epa_settings_contract_action_termination_withdrawal_alert_success_message,
            )
        )
    }

    /**
     * The two action buttons and the terminated notice are mutually exclusive: exactly one side is
     * visible for a given flag.
     */
    private fun updateButtons(isContractTerminated: Boolean) {
        findViewById<TextView>(R.id.epa_contract_termination_btn).isVisible = !isContractTerminated
        findViewById<TextView>(R.id.epa_contract_revocation).isVisible = !isContractTerminated
        findViewById<TextView>(R.id.epa_contract_terminated_text).isVisible = isContractTerminated
    }

    /**
     * Renders the termination status and the dates it carries.
     */
    private fun renderTerminationStatus(terminationStatus: TerminationStatus?) {
        // Treated as terminated if either source says so. For example, with the shared flag true
        // and a null status, the buttons hide and the notice shows, but the layout below still
        // takes the branch without the withdrawal toggle.
        updateButtons(ContractTerminationStatus.isContractTerminated || terminationStatus != null)

        // Withdrawal is offered only when an actual status object exists, whatever the shared flag
        // says.
        val isWithdrawalPossible = terminationStatus != null

        findViewById<LinearLayout>(R.id.contract_termination_text_with_toggle).isVisible =
            isWithdrawalPossible
        findViewById<LinearLayout>(R.id.contract_termination_text_without_toggle).isVisible =
            !isWithdrawalPossible

        // Each date is written only when present; a missing date leaves that text view with
        // whatever it held before.
        terminationStatus?.terminationReceived?.let { terminationReceived ->
            findViewById<TextView>(R.id.contract_termination_cancellation_text).text =
                getString(
                    R.string.epa_settings_contract_action_termination_success_text,
                    terminationReceived.toLocalDate()
                        .toDayMonthYearDateWithDot()
                )
        }

        terminationStatus?.endOfContract?.let { endOfContract ->
            findViewById<HuiInfoBlock>(R.id.contract_termination_info_block).setText(
                getString(
                    R.string.epa_settings_contract_action_termination_revoke_text,
                    endOfContract.toLocalDate().toDayMonthYearDateWithDot()
                ))
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the return from the termination
         * flow.
         */
        const val TERMINATION_RQ = 6345
    }
}
