/*
 * Shows one practitioner's details on screen as the passive view of a presenter. The presenter is
 * built lazily from intent extras and use cases, bound in onStart and unbound in onStop. After
 * binding it pushes the header, address, contact rows and messages back through the setters here.
 * Tapping an email, phone or website row hands the shown value to the presenter, which may call
 * startExternalAction to launch another app.
 */
package com.ibm.health.ega.ui.practitioner.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.detailview.preview.EgaDetailPreviewKV
import com.ibm.health.ega.ui.common.detailview.util.DetailActivityUtil
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.practitioner.detail.inbox.model.Message
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow

/**
 * PractitionerDetailActivity
 *
 * Displays an overview for a practitioner with all given details.
 */
class PractitionerDetailActivity : BaseActivity(), PractitionerDetailView, DetailHeaderConfigurer by DetailHeaderConfigurationDelegate() {

    companion object {
        /**
         * The activity later reads the extras "EntryId" and "other" from its intent; without
         * "EntryId" the first onStart throws IllegalStateException.
         */
        fun createIntent(practitionerId: String, context: Context, clientId: String? = null): Intent =
            DetailActivityUtil.intent(practitionerId, PractitionerDetailActivity::class.java, context, clientId)
    }

    /**
     * Created on first access, which is the first onStart, so a missing practitioner id surfaces
     * there rather than in onCreate; the same instance is reused across later start/stop cycles.
     */
    private val presenter: PractitionerDetailPresenter by lazy {
        PractitionerDetailPresenter(
            getPractitionerId(),
            getClientId(),
            egaDeps.practitioner.getPractitionerDetailPresentationUseCase(),
            egaDeps.inbox.loadInboxDocumentUseCase(),
            egaDeps.schedulerProvider
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_practitioner_detail_activity)

        findViewById<HuiActionHeaderViewFrame>(R.id.detailViewFrame).setupToolbar(this, true)
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop mirrors binding after super.onStart, so the presenter
        // holds this view only while the activity is started.
        presenter.unbind()
        super.onStop()
    }

    override fun setAddress(value: String?) =
        findViewById<EgaDetailViewTextRow>(R.id.ega_practitioner_address).setValueOrHide(value)

    override fun setDetailViewHeaderInfo(title: String, subtitle: String, isUploadedData: Boolean) {
        findViewById<HuiActionHeaderViewFrame>(R.id.detailViewFrame).setupHeader(title, subtitle)
    }

    override fun setEmail(value: String?) =
        findViewById<EgaDetailViewTextRow>(R.id.ega_practitioner_email).run {
            setLinkable()
            setValueOrHide(value)
            // The listener captures the value passed in; the presenter, not this row, checks
            // whether it is usable.
            setOnClickListener { presenter.onEmailClicked(value) }
        }

    override fun setMessages(messages: List<Message>) {
        findViewById<EgaDetailPreviewKV>(R.id.ega_practitioner_preview_kv).setMessages(messages)
    }

    override fun setPhone(value: String?) =
        findViewById<EgaDetailViewTextRow>(R.id.ega_practitioner_phone).run {
            setLinkable()
            setValueOrHide(value)
            setOnClickListener { presenter.onPhoneClicked(value) }
        }

    override fun setWebsite(value: String?) {
        findViewById<EgaDetailViewTextRow>(R.id.ega_practitioner_website).run {
            setLinkable()
            setValueOrHide(value)
            setOnClickListener { presenter.onWebsiteClicked(value) }
        }
    }

    override fun startExternalAction(action: String, data: String) {
        startActivity(Intent(action).also { it.data = Uri.parse(data) })
    }

    private fun getClientId() = intent.extras?.getString("other")

    private fun getPractitionerId() =
        intent.extras?.getString("EntryId") ?: throw IllegalStateException("No id was passed for practitioner")
}
