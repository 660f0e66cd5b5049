/*
 * Shows contract information with a button that leads to cancellation. onCreate inflates the
 * layout and sets up the header, the cancel button label and click handling, the insurer phone
 * link and the contact text. onStart binds the presenter and fills the four description bullets,
 * and bullets two to four first pick a private or statutory insurance variant through the
 * presenter before orHealthConnectText chooses the final string. onStop unbinds. Pressing cancel
 * goes through the presenter, which calls back startCancellation to open the cancellation screen.
 */
package com.ibm.health.ega.ui.settings.contract

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.settings.contract.cancellation.information.CancellationInformationActivity
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.setTransparentStatusBar
import kotlinx.android.synthetic.main.ega_settings_activity_contract_information.*

public class ContractInformationActivity :
    BaseActivity(),
    ContractInformationView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {
    // The presenter is created lazily on first use, so the insurance checker is taken from the
    // dependency graph only once the activity is running.
    private val presenter by lazy {
        ContractInformationPresenter(getEgaDeps().insuranceChecker())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_settings_activity_contract_information)

        window.setTransparentStatusBar(false)
        configureHeader()

        ega_contract_information_cancel_btn.apply {
            setText(orHealthConnectText(R.string.ega_settings_contract_terminate_label, R.string.ega_settings_contract_terminate_label_2021))
            // The click is routed through the presenter instead of starting the activity here, so
            // the presenter decides when cancellation starts.
            setOnClickListener {
                presenter.onCancellationPressed()
            }
        }

        ega_contract_information_link_bar.setLinkableTelephoneNumber(getString(R.string.ega_insurer_phone_number))

        ega_contract_information_contact_text.text = getString(orHealthConnectText(R.string.ega_settings_contract_description, R.string.ega_settings_contract_description_2021))
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)

        // Each bullet first picks the PKV or GKV resource through the insurance checker, then
        // orHealthConnectText chooses between that id and the 2021 id.
        val insuranceAlternativeBullet2 = orHealthConnectText(presenter.getInsuranceAlternative(R.string.ega_settings_contract_description_bullet_2_PKV, R.string.ega_settings_contract_description_bullet_2_GKV), R.string.ega_settings_contract_description_bullet_2_2021)
        val insuranceAlternativeBullet3 = orHealthConnectText(presenter.getInsuranceAlternative(R.string.ega_settings_contract_description_bullet_3_PKV, R.string.ega_settings_contract_description_bullet_3_GKV), R.string.ega_settings_contract_description_bullet_3_2021)
        val insuranceAlternativeBullet4 = orHealthConnectText(presenter.getInsuranceAlternative(R.string.ega_settings_contract_description_bullet_4_PKV, R.string.ega_settings_contract_description_bullet_4_GKV), R.string.ega_settings_contract_description_bullet_4_2021)

        ega_contract_information_description_1.setText(orHealthConnectText(R.string.ega_settings_contract_description_bullet_1, R.string.ega_settings_contract_description_bullet_1_2021).getSpanned())
        ega_contract_information_description_2.setText(insuranceAlternativeBullet2.getSpanned())
        ega_contract_information_description_3.setText(insuranceAlternativeBullet3.getSpanned())
        ega_contract_information_description_4.setText(insuranceAlternativeBullet4.getSpanned())
    }

    // Unbinding before super.onStop mirrors the bind in onStart, so the presenter holds no view
    // while the activity is stopped, and a late view?.startCancellation then does nothing.
    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun startCancellation() {
        startActivity(CancellationInformationActivity.createIntent(this))
    }

    private fun configureHeader() {
        val config = DetailHeaderConfiguration(
            title = getString(R.string.ega_settings_contract_title),
            subtitle1 = "",
            subtitle2 = 0,
            arrowUp = null
        )

        configure(config, header = ega_contract_information_header, activity = this)
    }
}
