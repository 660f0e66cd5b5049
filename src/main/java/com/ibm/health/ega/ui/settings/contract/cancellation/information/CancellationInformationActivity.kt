/*
 * Shows the screen explaining what ending the contract means. onCreate fills two bullet texts,
 * sets up the header and sends the cancel button and export link taps to the presenter. The
 * presenter is bound in onStart and unbound in onStop. While bound it calls back startCancellation
 * or startDataExport, which open the confirmation screen or the health engine's data export.
 */
package com.ibm.health.ega.ui.settings.contract.cancellation.information

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.contractDeps
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.settings.contract.cancellation.confirmation.CancellationConfirmationActivity
import com.ibm.health.ui.HuiFsLinkList
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.util.setTransparentStatusBar

class CancellationInformationActivity : BaseActivity(), CancellationInformationView,
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    /**
     * Created with the activity, so a recreated activity gets a new presenter; the presenter holds
     * no state of its own.
     */
    private val presenter = CancellationInformationPresenter()

    companion object {
        // An explicit intent with no extras, since this screen reads nothing from its intent.
        fun createIntent(context: Context) =
            Intent(context, CancellationInformationActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_settings_activity_cancellation_information)
        // Each bullet text comes from orHealthConnectText given two resource ids; the first result
        // goes straight to setText, while the second is first resolved with getString.
        findViewById<HuiListElementBullet>(R.id.ega_cancellation_info_bullet_1)
            .setText(
                orHealthConnectText(
                    R.string.ega_settings_contract_terminate_contains_bullet1,
                    R.string.ega_settings_contract_terminate_contains_bullet1_2021,
                )
            )
        window.setTransparentStatusBar(false)
        configureHeader()

        findViewById<MaterialButton>(R.id.ega_cancellation_info_cancel_btn)
            .setOnClickListener { presenter.onCancellationPressed() }
        findViewById<HuiFsLinkList>(R.id.ega_cancellation_info_export_link)
            .setOnClickListener { presenter.onDataExportPressed() }

        findViewById<HuiListElementBullet>(R.id.ega_cancellation_info_bullet_2)
            .setText(
                getString(
                    orHealthConnectText(
                        R.string.ega_settings_contract_terminate_contains_bullet2,
                        R.string.ega_settings_contract_terminate_contains_bullet2_2021,
                    )
                )
            )
    }

    override fun onStart() {
        super.onStart()
        // Binding in onStart and unbinding before super.onStop keeps the presenter attached only
        // between each start and its matching stop.
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun startCancellation() {
        // finish() is not called, so this screen stays under the confirmation screen and shows
        // again on back.
        startActivity(CancellationConfirmationActivity.createIntent(this))
    }

    override fun startDataExport() {
        // The export screen comes from the health engine in contractDeps and is started with this
        // activity as its context.
        contractDeps.healthEngine.showDataExport(this)
    }

    private fun configureHeader() {
        // configure comes from the delegated DetailHeaderConfigurationDelegate; only the title
        // gets a real value, and the other configuration arguments are passed as empty, zero and
        // null.
        configure(
            configuration = DetailHeaderConfiguration(
                getString(R.string.ega_settings_contract_terminate_title),
                "",
                0,
                null
            ),
            header = findViewById<EgaDetailViewHeader>(R.id.ega_cancellation_info_header),
            activity = this
        )
    }
}
