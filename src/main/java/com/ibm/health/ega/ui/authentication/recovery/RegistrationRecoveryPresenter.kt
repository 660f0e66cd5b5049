package com.ibm.health.ega.ui.authentication.recovery

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.TextRepository
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.links.CommonLinksView
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import kotlin.ReplaceWith

internal class RegistrationRecoveryPresenter(
    private val featureConfig: EgaFeatureConfigProvider.FeatureConfig,
    private val textRepository: TextRepository,
    val legalLinksSetterDelegate: LegalLinksSetterDelegate
) : BasePresenter<RegistrationRecoveryView>(), LegalLinksSetterDelegate {

    override fun afterBind(view: RegistrationRecoveryView) {
        // A failure to load legal links is only logged and never reaches the screen. The
        // subscription is disposed on unbind so a late result is not delivered to a stopped view.
        setLegalLinks(view)
            .subscribeBy(onError = Lumber.Companion::e)
            .disposeOnUnbind()

        with(view) {
            // Runs on every bind, so the FAQ link is set again each time the screen starts.
            setFaqLink(textRepository.getExternalInfoUrl(InfoContent.KEY_RECOVERY))
        }
    }

    /**
     * Shows the options to enter an existing user key.
     * */
    fun onEnterKey() {
        view?.showSecurityKeyOptions()
    }

    /**
     * Starts the creation of a new user key.
     * With multi device enabled, a reminder dialog is shown first.
     * */
    fun onForgotKey() {
        // With multidevice on, the new key screen opens only from the dialog's next action.
        if (featureConfig.multidevice) {
            view?.showDialog(buildNewKeyReminderMessage())
        } else {
            view?.navigateToNewKeyScreen()
        }
    }

    /**
     * Builds the reminder dialog shown before a new user key is created;
     * continuing navigates to the new key screen.
     * */
    private fun buildNewKeyReminderMessage(): EgaDialog.Message {
        val dialogStyle = R.style.EgaHuiRoundedCornersDialogTheme
        val dialogTitle = orHealthConnectText(R.string.ega_hui_registration_new_key_device_reminder_title, R.string.ega_registration_new_key_device_reminder_title_2021)
        val dialogText = R.string.ega_hui_registration_new_key_device_reminder_text

        // Next button
        val next = R.string.ega_hui_registration_new_key_device_reminder_continue
        val nextTextColor = R.color.ega_hui_brandAccent70

        // Close button
        val close = R.string.ega_hui_registration_new_key_device_reminder_cancel
        // The close button reuses the next button's colour, so both look alike apart from the
        // outline.
        val closeTextColor = nextTextColor
        val isBordered = true

        // EgaDialog.Message has no outlined button style, so isBordered is not passed on.
        return EgaDialog.Message(
            styleRes = dialogStyle,
            titleRes = dialogTitle,
            messageRes = dialogText,
            positiveButtonText = next,
            negativeButtonText = close,
            positiveActionColor = nextTextColor,
            negativeActionColor = closeTextColor,
            positiveAction = {
                view?.navigateToNewKeyScreen()
            }
        )
    }

    /**
     * Opens the info page for the key recovery.
     * */
    fun onHelpClicked() {
        // Uses the same key recovery URL as the FAQ link set in afterBind.
        view?.openLink(R.string.ega_settings_disclosure_faq_label, textRepository.getExternalInfoUrl(InfoContent.KEY_RECOVERY))
    }

    @Deprecated(message = "Use the LegalModule directly or CommonLinksView.setLegalLinks()", replaceWith = ReplaceWith("view.setLegalLinks()", "com.ibm.health.contract.setLegalLinks"))
    override fun setLegalLinks(view: CommonLinksView): Completable {
        // The presenter meets LegalLinksSetterDelegate only by forwarding to the injected
        // delegate.
        return legalLinksSetterDelegate.setLegalLinks(view)
    }
}
