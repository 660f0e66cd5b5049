/*
 * Hosts the entropy-collection screen shown before login, rendering whatever texts, image and
 * progress the presenter pushes through the view interface, and forwarding clicks, permission
 * results and the return from app settings back to the presenter. The presenter is bound in
 * onStart and unbound in onStop, so updates only reach a started screen. Finishing the step
 * reports success to BaseEpaModule and closes the activity, while going back asks the module to
 * publish a logout or failure instead.
 */
package com.ibm.health.epa.ui.prepareLogin

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.permission.PermissionResponse

internal class EpaPrepareLoginActivity : CommonBaseActivity(), EpaPrepareLoginView {

    /**
     * Created lazily on first use, after the activity exists; the same instance is kept across
     * stop/start cycles and rebound on each onStart.
     */
    private val presenter by lazy {
        EpaPrepareLoginPresenter(
            baseEpaDeps.login.epaPrepareLoginRepository(),
            baseEpaDeps.legalLinksSetterDelegate()
        )
    }
    /**
     * The presenter uses this to request RECORD_AUDIO when it is in microphone mode.
     */
    override val permissionManager: PermissionManager = PermissionManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epa_activity_prepare_login)

        // The single button flips the presenter between motion and microphone collection.
        findViewById<TextView>(R.id.epa_prepare_login_alternative_button).setOnClickListener {
            presenter.onAlternativeButtonClick()
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onError(error: Throwable) {
        // The retry action restarts collection in the current mode, which re-requests the
        // microphone permission if that mode is active.
        SharedErrorHandler.onError(supportFragmentManager, error, { presenter.checkPermissionAndCollectEntropy() })
    }

    override fun onPermissionResponse(permissionResponse: PermissionResponse) {
        // Responses for any other permission are ignored.
        if (permissionResponse.permission == Manifest.permission.RECORD_AUDIO) {
            if (permissionResponse.isGranted) {
                presenter.collectEntropy()
            } else {
                // The request is only made in microphone mode, so toggling here switches back to
                // motion collection and restarts it, and the dialog offering app settings is shown
                // afterwards.
                presenter.onAlternativeButtonClick()
                presenter.onPermissionDenied()
            }
        }
    }

    override fun moveNext() {
        // Reached both when entropy already exists at bind time and when collection reports 1.0.
        BaseEpaModule.instance.onPrepareLoginDone(true)
        finish()
    }

    override fun setHeaderTitle(title: Int) {
        // The header's back action goes through onBackPressed, so it publishes a logout too rather
        // than simply closing.
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_prepare_login_header).setupHeader(getString(title)) {
            onBackPressed()
        }
    }

    override fun setImage(image: Int) {
        findViewById<ImageView>(R.id.epa_prepare_login_image).setImageResource(image)
    }

    override fun setText1(text: Int) {
        findViewById<TextView>(R.id.epa_prepare_login_text1).setText(text)
    }

    override fun setText2(text: Int) {
        findViewById<TextView>(R.id.epa_prepare_login_text2).setText(text)
    }

    override fun setButtonText(text: Int) {
        findViewById<TextView>(R.id.epa_prepare_login_alternative_button).setText(text)
    }

    override fun updateProgress(progress: Float) {
        // Until completion the animation is held below 90%: 0.5 shows 0.45 and 0.99 shows 0.891,
        // and only a value of 1.0 or more is shown unscaled.
        findViewById<LottieAnimationView>(R.id.epa_prepare_login_animation).progress =
            if (progress < 1.0) progress * 0.9f else progress
    }

    override fun setDataProtectionLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.epa_hui_data_protection_link).setLink(
            getString(R.string.epa_hui_procedure_data_protection_link), link
        )
    }

    override fun setAgbLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.epa_hui_terms_link).setLink(
            getString(R.string.epa_hui_procedure_terms_and_conditions_link), link
        )
    }

    override fun setVendorInformationLink(link: String) {
        findViewById<HuiTextViewWebLink>(R.id.epa_hui_imprint_link).setLink(
            getString(R.string.epa_hui_procedure_imprint_link), link
        )
    }

    override fun openAppSettings() {
        // Opens this app's system details screen so the permission can be granted by hand; request
        // code 1 marks the return in onActivityResult.
        val uri = Uri.fromParts("package", packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Returning from the app settings screen
        if (requestCode == 1) {
            // After a denial the mode is motion, so toggling here switches back to microphone and
            // requests RECORD_AUDIO again, whatever the result code.
            presenter.onAlternativeButtonClick()
        }
    }

    override fun onRequestPermissionsResultHook(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // Uses the implementation inherited through the EpaPrepareLoginView interfaces.
        super<EpaPrepareLoginView>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // super is not called, so the activity is not finished here; the module is told to publish
        // a logout or failure with code 0.
        BaseEpaModule.instance.publishLogoutOrFail(0)
    }

    companion object
}
