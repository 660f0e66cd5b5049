/*
 * Loads the notification channels once at construction, on the IO dispatcher, and reduces them to
 * an active email address and a pending flag. Setting either property pushes the new value to the
 * view through eventNotifier, so the view shows only what applyChannel decides. Back presses and
 * change-email clicks are passed to the view's settingsPopupNavigator.
 */
package com.ibm.health.epa.ui.settings.notification.email

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.notification.NotificationChannel
import com.ibm.epa.client.model.notification.NotificationChannelState
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.settings.usecase.GetEmailUseCase
import java.util.NoSuchElementException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class NotificationEmailViewModel(
    scope: CoroutineScope,
    private val emailUseCase: GetEmailUseCase,
) : BaseEpaState<NotificationEmailView>(scope) {

    /**
     * Every assignment, even of an unchanged value, calls updateStatus on the view.
     */
    var pendingEmail: Boolean = false
        set(value) {
            field = value
            eventNotifier { updateStatus(value) }
        }

    var email: String = ""
        /**
         * Only applyChannel assigns this, and each assignment forwards the address to setEmail.
         */
        private set(value) {
            field = value
            eventNotifier { setEmail(value) }
        }

    init {
        launch {
            withContext(dispatchers.io) {
                val notificationChannels = emailUseCase.execute().await()

                applyChannel(
                    notificationChannel = notificationChannels.find {
                        it.state == NotificationChannelState.ACTIVATED
                    },
                    hasPendingEmail = notificationChannels.any {
                        it.state == NotificationChannelState.ACTIVATION_PENDING
                    }
                )
            }
        }
    }

    internal fun applyChannel(
        notificationChannel: NotificationChannel?,
        hasPendingEmail: Boolean
    ) {
        notificationChannel?.emailAddress?.let { email ->
            this@NotificationEmailViewModel.email = email
            pendingEmail = hasPendingEmail
        } ?: run {
            eventNotifier {
                onError(NoSuchElementException("No active email address found."))
            }
        }
    }

    fun onBackPressed() = eventNotifier {
        // If a popup handles the back press, it consumes it. Otherwise the screen finishes.
        if (!settingsPopupNavigator.handleNavigationBack()) {
            finishWithBackPressed()
        }
    }

    fun onChangeEmailClicked() = eventNotifier {
        settingsPopupNavigator.showChangeEmailPopup(email)
    }
}
