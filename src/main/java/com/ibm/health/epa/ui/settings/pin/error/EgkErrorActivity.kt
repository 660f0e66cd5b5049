/*
 * Error screen whose content is pushed by EgkErrorPresenter while it is bound between onStart and
 * onStop. The presenter sets the title, icon, subtitle, text, action-button label, retry
 * visibility and legal links through the setters here. Its inputs come from the
 * EgkErrorActivityNav arguments, and if those are missing it uses the mapper's fallback
 * presentation with isLoginFlow treated as false. Back, the action button and the confirmed header
 * close all route to the presenter. The presenter then calls close, or closeWithResult, which
 * hands the presentation back to the caller.
 */
package com.ibm.health.epa.ui.settings.pin.error

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.flexbox.FlexboxLayout
import com.ibm.health.common.navigation.android.getOptionalArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.BaseLoginActivity
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigatorImpl
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.fab.EgaFloatingActionButton

/**
 * NFC error screen
 */
class EgkErrorActivity : BaseLoginActivity(), EgkErrorView {

    private val presenter by lazy { EgkErrorPresenter(EgkNavigatorImpl(this, navigator), baseEpaDeps.legalLinksSetterDelegate()) }

    /**
     * The check is skipped outside the login flow, and also inside it during a permission flow. It
     * runs only when isLoginFlow is true and isPermissionFlow is false.
     */
    override val skipTimeoutCheck: Boolean get() = !isLoginFlow || EpaAuthenticationHandler.getInstance().isPermissionFlow()
    override val skipEpaDecisionCheck: Boolean = true
    /**
     * Arguments are read afresh on each access, and missing arguments count as not in the login
     * flow.
     */
    override val isLoginFlow: Boolean get() = (getOptionalArgs<EgkErrorActivityNav>(this)?.isLoginFlow == true)

    override fun setRetryButtonVisibility(visible: Boolean) {
        // GONE, not INVISIBLE, so the hidden button takes no layout space.
        findViewById<EgaFloatingActionButton>(R.id.epa_settings_change_pin_error_button).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity by itself; the presenter
        // decides what follows.
        presenter.onBackButtonClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_settings_change_pin_error)
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_settings_frame_view).setupToolbar(this)
        // The up arrow is removed, leaving back and the header close action as the ways out, and
        // both go through the presenter.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        findViewById<EgaFloatingActionButton>(R.id.epa_settings_change_pin_error_button).setOnClickListener {
            presenter.onActionButtonClicked()
        }
    }

    override val legalLinksContainerView: FlexboxLayout
        get() = findViewById(R.id.epa_legal_links_container)

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun setTitle(titleRes: Int) {
        // The header's close action first shows a confirmation dialog. Only confirming it reaches
        // the presenter.
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_settings_frame_view).setupHeader(resolveTitle(titleRes)) {
            showDialog(EpaDialogHelper.getShowPinChangeCloseDialog { presenter.onCloseButtonClicked() })
        }
    }

    override fun setIcon(iconRes: Int) {
        findViewById<ImageView>(R.id.ega_setting_change_pin_error_icon).setImageResource(iconRes)
    }

    override val errorPresentation: EgkErrorPresentation
        get() = getOptionalArgs<EgkErrorActivityNav>(this)
            ?.errorPresentation ?: baseEpaDeps.egkErrorPresentationMapper().getFallbackErrorPresentation()

    override fun setActionButtonText(textRes: Int) {
        findViewById<EgaFloatingActionButton>(R.id.epa_settings_change_pin_error_button).setText(textRes)
    }

    override fun setSubTitle(subTitleRes: Int) {
        findViewById<TextView>(R.id.ega_setting_change_pin_error_subtitle).setText(subTitleRes)
    }

    override fun setText(text: String) {
        findViewById<TextView>(R.id.ega_setting_change_pin_error_text).text = text
    }

    override fun setVendorInformationLink(text: String) {
        // These overrides only delegate to the base class.
        super.setVendorInformationLink(text)
    }

    override fun setDataProtectionLink(text: String) {
        super.setDataProtectionLink(text)
    }

    override fun setAgbLink(text: String) {
        super.setAgbLink(text)
    }

    /**
     * A worked case: in the login flow with a permission flow active, this gives the relogin
     * title; in the login flow alone, the login title. Only outside the login flow is the
     * presenter's titleRes used.
     */
    private fun resolveTitle(@StringRes titleRes: Int) = getString(
        when {
            isLoginFlow && EpaAuthenticationHandler.getInstance().isPermissionFlow() -> R.string.epa_nfc_relogin_processing_title
            isLoginFlow -> R.string.epa_nfc_login_processing_title
            else -> titleRes

        }
    )

    override fun closeWithResult() {
        // EgkErrorPresentation is Parcelable, since it has writeToParcel and a CREATOR, so it can
        // travel as an intent extra.
        Intent().also {
            it.putExtra("ERROR_PRESENTATION_EXTRA", errorPresentation)
        }.also {
            // The result is set before finish so that the caller receives RESULT_OK together with
            // the presentation.
            setResult(Activity.RESULT_OK, it)
        }
        close()
    }

    override fun close() {
        // Finishes without setting a result here. A caller then gets RESULT_CANCELED unless
        // setResult was called earlier.
        finish()
    }
}
