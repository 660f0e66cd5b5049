/*
 * Hosts the contract revocation screen and forwards its clicks to a RevocationPresenter, which
 * calls back through the RevocationView methods implemented here. The FAQ link and the revoke
 * button go to the presenter, abort only closes the screen, and the info block's action opens the
 * data export. A successful revocation shows a dialog, and that dialog's callback logs the user
 * out.
 */
package com.ibm.health.epa.ui.contract.revocation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.ibm.health.ui.HuiTextViewWebLink

class RevocationActivity : CommonBaseActivity(), RevocationView {

    /**
     * Built through buildOnViewModel, so the presenter and the scope it launches the revocation in
     * are held in a ViewModel rather than in this activity instance.
     */
    val presenter by buildOnViewModel {
        RevocationPresenter(baseEpaDeps.termination.contractTerminationRepository, baseEpaDeps.criticalOperationProtector, scope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_activity_revocation)

        findViewById<HuiActionHeaderViewFrame>(R.id.epa_revocation_frame).apply {
            setupToolbar(this@RevocationActivity)
            RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(baseEpaDeps.representativeBannerInfo, this)
        }

        findViewById<HuiInfoBlock>(R.id.epa_revocation_info_block).setActionButtonClickListener(::onActionButtonClick)

        findViewById<HuiTextViewWebLink>(R.id.epa_revocation_faqs).setOnClickListener(::onFaqClick)
        findViewById<MaterialButton>(R.id.epa_revocation_button).setOnClickListener(::onRevocationClick)
        findViewById<MaterialButton>(R.id.epa_revocation_abort).setOnClickListener(::onAbortClick)
    }

    private fun onFaqClick(v: View) {
        presenter.onFaqClicked()
    }

    private fun onRevocationClick(v: View) {
        presenter.onRevocationClicked()
    }

    private fun onAbortClick(v: View) {
        finish()
    }

    private fun onActionButtonClick(v: View) {
        contractDeps.healthEngine.showDataExport(this)
    }

    override fun onRevocationSuccessful() {
        val code = R.string.epa_settings_contract_action_revocation_alert_success_message
        val title = R.string.epa_settings_contract_action_revocation_alert_success_title
        showDialog(EpaDialogHelper.getContractTerminationSuccessDialog(::onSuccessDismissed, title, code))
    }

    /**
     * Callback handed to the success dialog; the context is unused and its only effect is logout.
     */
    private fun onSuccessDismissed(context: Context) {
        logout()
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop tie the presenter's view to the period when this
        // activity is started.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun openUrl(title: Int, url: String) {
        contractDeps.healthEngine.showWebView(this,title, url)
    }

    override fun setLoading(isLoading: Boolean) {
        // The safe call leaves loading unchanged if the frame is not found.
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_revocation_frame)?.setLoading(isLoading)
    }

    override fun handleIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun logout() {
        contractDeps.healthEngine.onAppLogoutRequest(0)
    }
}
