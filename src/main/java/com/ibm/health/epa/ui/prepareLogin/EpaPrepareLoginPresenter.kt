/*
 * Drives entropy collection for the login preparation screen, choosing between the accelerometer
 * and the microphone with the alternative flag and pushing the matching texts, image and progress
 * to the view. Binding loads the legal links, then either moves on at once when the repository
 * already has entropy or starts collecting. Each new collection disposes the previous
 * subscription, so only one source reports progress at a time, and every subscription is also
 * disposed on unbind. In microphone mode RECORD_AUDIO is requested first, and collection starts
 * only when the activity passes on the grant.
 */
package com.ibm.health.epa.ui.prepareLogin

import android.Manifest
import com.ibm.epa.client.model.error.InactivityException
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.errorhandling.MotionEntropyTimeoutException
import com.ibm.health.epa.ui.common.errorhandling.NoisesEntropyTimeoutException
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

internal class EpaPrepareLoginPresenter(
    private val repository: EpaPrepareLoginRepository,
    private val legalLinksDelegate: LegalLinksSetterDelegate
) : BasePresenter<EpaPrepareLoginView>(), LegalLinksSetterDelegate by legalLinksDelegate {

    /**
     * false selects the accelerometer and true the microphone; this flag drives both the texts
     * shown and the source requested from the repository.
     */
    private var alternative = false
    /**
     * Holds the running collection and is cleared after completion, so a later progress of 1.0
     * cannot call moveNext a second time.
     */
    private var entropyDisposable: Disposable? = null

    override fun afterBind(view: EpaPrepareLoginView) {
        // Errors while loading the links go to the view's error handling and do not affect the
        // entropy flow.
        disposeOnUnbind(setLegalLinks(view).subscribeBy(onError = { this.view?.onError(it) }))
        if (repository.hasEntropy) {
            view.moveNext()
        } else {
            updateViews()
            checkPermissionAndCollectEntropy()
        }
    }

    private fun updateViews() {
        view?.apply {
            setHeaderTitle(
                if (alternative) {
                    R.string.epa_collect_entropy_audio_header_title
                } else {
                    R.string.epa_login_accelerometer_title
                }
            )
            setImage(
                if (alternative) {
                    R.drawable.epa_microphone
                } else {
                    R.drawable.epa_accelerometer
                }
            )
            setText1(
                if (alternative) {
                    R.string.epa_collect_entropy_audio_title
                } else {
                    R.string.epa_collect_entropy_move_title
                }
            )
            setText2(
                if (alternative) {
                    R.string.epa_collect_entropy_audio_subtitle
                } else {
                    R.string.epa_login_accelerometer_text2
                }
            )
            setButtonText(
                if (alternative) {
                    R.string.epa_collect_entropy_audio_button_title
                } else {
                    R.string.epa_collect_entropy_move_button_title
                }
            )
        }
    }

    fun checkPermissionAndCollectEntropy() {
        if (alternative) {
            // The running collection is stopped while the permission request is pending; the
            // activity calls collectEntropy once the grant arrives.
            entropyDisposable?.dispose()
            view?.permissionManager?.requestPermission(Manifest.permission.RECORD_AUDIO)
        } else {
            collectEntropy()
        }
    }

    fun collectEntropy() {
        entropyDisposable?.dispose()
        entropyDisposable = repository.getEntropy(alternative).subscribe(::onEntropyProgress, ::onEntropyError)
            .also { disposeOnUnbind(it) }
    }

    private fun onEntropyProgress(progress: Double) {
        view?.updateProgress(progress.toFloat())
        // The null check makes completion act only once, because the field is cleared right after
        // the first 1.0.
        if (progress == 1.0 && entropyDisposable != null) {
            view?.moveNext()
            entropyDisposable?.dispose()
            entropyDisposable = null
        }
    }

    private fun onEntropyError(error: Throwable) {
        view?.onError(
            if (error is InactivityException) {
                if (alternative) NoisesEntropyTimeoutException(error)
                else MotionEntropyTimeoutException(error)
            } else {
                error
            }
        )
    }

    fun onAlternativeButtonClick() {
        // Each click flips the mode, so two clicks return to the starting mode, and collection
        // restarts after each one.
        alternative = !alternative
        updateViews()
        checkPermissionAndCollectEntropy()
    }

    fun onPermissionDenied() {
        // The positive button opens app settings, and the activity toggles the mode again when it
        // returns from there.
        view?.showDialog(
            EgaDialog.Message(
                styleRes = R.style.EgaHuiRoundedCornersDialogTheme,
                titleRes = R.string.epa_collect_entropy_alert_title,
                messageRes = R.string.epa_login_microphone_permission_denied_popup_message,
                positiveButtonText = R.string.epa_login_enable_nfc_dialog_positive_button,
                negativeButtonText = R.string.epa_cancel,
                positiveActionColor = R.color.ega_hui_danger60,
                negativeActionColor = R.color.ega_hui_brandAccent70,
                isCancelable = true,
                positiveAction = { view?.openAppSettings() }
            )
        )
    }

}
