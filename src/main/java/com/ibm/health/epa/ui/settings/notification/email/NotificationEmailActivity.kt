/*
 * Shows the account's notification email and a pending-change notice, and lets the user start a
 * change through the view model. onCreate inflates the layout, sets up the toolbar and banner,
 * swaps the description for representative logins, renders the view model's current email and
 * pending flag, then listens on ChangeEmailBus to mark a change as pending. Back presses go to the
 * view model, and the screen performs the default back behaviour only when finishWithBackPressed
 * is called.
 */
package com.ibm.health.epa.ui.settings.notification.email

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.bus.ChangeEmailBus
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.settings.navigator.SettingsPopupNavigator
import com.ibm.health.epa.ui.settings.navigator.SettingsPopupNavigatorImpl
import com.ibm.health.ui.CommonBaseActivity
import kotlinx.android.synthetic.main.epa_settings_notification_email.*
import kotlinx.coroutines.rx2.asFlow

/**
 * Notification Email screen
 */
class NotificationEmailActivity : CommonBaseActivity(), NotificationEmailView {

    val viewModel by reactiveState {
        NotificationEmailViewModel(scope, baseEpaDeps.login.emailUseCase)
    }

    override val settingsPopupNavigator: SettingsPopupNavigator by lazy {
        SettingsPopupNavigatorImpl(navigator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before any synthetic view reference below, since those views come from this
        // layout.
        setContentView(R.layout.epa_settings_notification_email)

        epa_notification_email_frameView.setupToolbar(this)

        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            baseEpaDeps.representativeBannerInfo,
            epa_notification_email_frameView
        )

        if (contractDeps.representativeLoginRepository.isRepresentativeLogin.value) {
            epa_settings_notification_email_description.text =
                getString(R.string.epa_representatives_logged_as_settings_email_description)
        }

        setEmail(viewModel.email)
        updateStatus(viewModel.pendingEmail)

        epa_settings_notification_email_change.setOnClickListener {
            viewModel.onChangeEmailClicked()
        }

        // Collection runs only while the activity is at least started. Each bus event, converted
        // from the Rx stream to a Flow, sets the pending flag on the view model.
        lifecycleScope.launchWhenStarted {
            ChangeEmailBus
                .listen()
                .asFlow()
                .collect {
                    viewModel.pendingEmail = true
                }
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun finishWithBackPressed() {
        super.onBackPressed()
    }

    override fun setEmail(email: String) {
        epa_notification_email_status.value = email
    }

    override fun updateStatus(showPending: Boolean) {
        // An empty string clears the pending notice.
        epa_settings_email_change_pending.setText(if (showPending) {
            getString(R.string.epa_settings_email_info_screen_warning_box_view_title)
        } else {
            ""
        })
    }
}
