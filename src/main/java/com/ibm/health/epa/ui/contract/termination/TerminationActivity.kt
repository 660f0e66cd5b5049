/*
 * Screen where the user terminates the contract. It wires up the header, the info block, the
 * buttons and the links. User actions are delegated to a presenter, which is bound to this
 * activity as a TerminationView between onStart and onStop. The activity implements the view
 * callbacks: opening URLs, starting intents and confirming success. Confirming the success dialog
 * marks the contract as terminated in a global flag and closes the screen with RESULT_OK.
 */
package com.ibm.health.epa.ui.contract.termination

import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.ensody.reactivestate.android.buildOnViewModel
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.util.getSpanned

class TerminationActivity : CommonBaseActivity(), TerminationView {

    /**
     * The presenter is built through buildOnViewModel, so it lives in a ViewModel rather than in
     * this activity instance. It receives the termination repository, the critical operation
     * protector and the provided scope.
     */
    val presenter: TerminationPresenter by buildOnViewModel {
        TerminationPresenter(
            baseEpaDeps.termination.contractTerminationRepository,
            baseEpaDeps.criticalOperationProtector,
            scope
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_activity_termination)
        // The same header frame is also handed to the representative banner handler below.
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_termination_frame).setupToolbar(this)

        // Lookup the RepresentativeBannerInfo from our BaseEpaDeps and configure it in this activity.
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            baseEpaDeps.representativeBannerInfo,
            header = findViewById(R.id.epa_termination_frame)
        )

        findViewById<HuiInfoBlock>(R.id.epa_termination_info_block).setActionButtonClickListener {
            // The info block's action button opens the health engine's data export for this
            // activity.
            contractDeps.healthEngine.showDataExport(this)
        }
        findViewById<MaterialButton>(R.id.epa_termination_button).setOnClickListener {
            // Termination itself is handled entirely by the presenter.
            this.presenter.onTerminationClicked()
        }
        findViewById<MaterialButton>(R.id.epa_termination_abort).setOnClickListener {
            // Finishes without calling setResult, so the caller receives the default
            // RESULT_CANCELED.
            this.finish()
        }
        findViewById<HuiTextViewWebLink>(R.id.epa_termination_faqs).setOnClickListener {
            this.presenter.onFaqClicked()
        }
        // getSpanned turns the string resource into spanned text, so this bullet can show styling
        // that plain text would lose.
        findViewById<HuiListElementBullet>(R.id.epa_termination_bullet3).setText(
            R.string.epa_settings_contract_action_termination_bullet3.getSpanned()
        )
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding in onStop keeps the presenter attached only while this
        // activity is started.
        this.presenter.bind(this)
    }

    override fun onStop() {
        // Unbinds before super.onStop so the presenter is detached before the activity finishes
        // stopping.
        this.presenter.unbind()
        super.onStop()
    }

    override fun openUrl(
        @StringRes title: Int,
        url: String
    ) {
        contractDeps.healthEngine.showWebView(this, title, url)
    }

    /**
     * Starts whatever intent is passed in, unchanged.
     */
    override fun handleIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * The global termination flag is set only when the user confirms the dialog's positive action,
     * not when the dialog appears.
     */
    override fun onTerminationSuccessful() {
        showDialog(EpaDialogHelper.getContractTerminationSuccessDialog(
            positiveAction = {
                ContractTerminationStatus.isContractTerminated = true
                finishWithResult()
            },
            titleRes = R.string.epa_settings_contract_action_termination_alert_success_title,
            messageRes = R.string.epa_settings_contract_action_termination_alert_success_message
        ))
    }

    private fun finishWithResult() {
        // RESULT_OK is set before finish so the calling screen can tell termination succeeded.
        setResult(RESULT_OK)
        finish()
    }
}
