/*
 * Shows a medication plan agreement screen for the consent entry passed in the launch arguments.
 * onCreate sets up the header and fills the description, two bullet labels and the hint from the
 * entry's custom data map. The presenter is bound while the screen is started. It calls back
 * setLoading, provideSpannedText, displayTitle and displayText to fill in the title and the
 * cancellation text.
 */
package com.ibm.health.engine.consents.history.details.agreement

import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.contract.components.ModuleConsentEntry
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.BaseEngineActivity
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.toggleFragment

internal class AgreementMedicationPlanActivity : BaseEngineActivity(),
    AgreementMedicationPlanView {

    /**
     * Read lazily from the intent on first use; the presenter below depends on it.
     */
    private val nav: AgreementMedicationPlanActivityNav by lazy {
        getArgs<AgreementMedicationPlanActivityNav>()
    }

    /**
     * Created on the first onStart and reused for later start/stop cycles of this instance.
     */
    private val presenter: AgreementMedicationPlanPresenter by lazy {
        Dependencies.agreementMedicationPlanPresenter(nav.consentEntry)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.engine_agreement_medication_plan_activity)
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_agreement_medication_plan_header)
            .setupToolbar(this)
        RepresentativeBannerHandler
            .configureActionHeaderRepresentativeBanner(
                Dependencies.representativeBannerInfo,
                findViewById(R.id.ega_agreement_medication_plan_header)
            )

        // Set up front so that link spans in the cancellation text, which the presenter supplies
        // later, respond to taps.
        findViewById<HuiTextViewWebLink>(R.id.ega_agreement_medication_plan_cancellation).apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Only a ModuleConsentEntry with non-null custom data fills these views; otherwise the
        // layout defaults stay. A missing description or hint becomes an empty string, while a
        // missing label is passed on as null.
        val moduleConsentEntry = nav.consentEntry as? ModuleConsentEntry
        moduleConsentEntry?.customConsentData?.let {
            findViewById<HuiTextViewWebLink>(R.id.ega_agreement_medication_plan_description).setSpanned(
                it["description"].orEmpty().getSpanned()
            )
            findViewById<HuiListElementBullet>(R.id.ega_agreement_medication_plan_label_1).setTextOrHide(
                it["label_1"]
            )
            findViewById<HuiListElementBullet>(R.id.ega_agreement_medication_plan_label_2).setTextOrHide(
                it["label_2"]
            )
            findViewById<HuiInfoBlock>(R.id.ega_agreement_medication_plan_hint).setText(
                it["hint"].orEmpty())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the screen, but the item is still handed to super, whose result
            // is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // Binding on every start makes the presenter's afterBind load the cancellation text again
        // each time the screen becomes visible.
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbind comes before super.onStop, mirroring the bind after super.onStart.
        presenter.unbind()

        super.onStop()
    }

    override fun displayTitle(value: String) {
        findViewById<HuiActionHeaderViewFrame>(R.id.ega_agreement_medication_plan_header).setupHeader(
            value
        )
    }

    override fun displayText(value: Spanned?) {
        // A null value returns early and keeps whatever text is already shown.
        findViewById<HuiTextViewWebLink>(R.id.ega_agreement_medication_plan_cancellation).setSpanned(
            value ?: return
        )
    }

    override fun setLoading(visible: Boolean) {
        toggleFragment(
            visible, R.id.ega_loading_fragment,
            findViewById<HuiTextViewWebLink>(R.id.ega_consent_history_details_activity_text)
        )
    }

    /**
     * The presenter passes the cancellation text and the data privacy link here.
     */
    override fun provideSpannedText(text: String, link: String): Spanned {
        return text.getSpanned(link)
    }
}
