package com.ibm.health.ega.ui.settings.contract.cancellation.confirmation

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView

interface CancellationConfirmationView : BaseEvents, DialogView {

    /**
     * Drives the confirm button: INIT and ERROR enable it, LOADING and DONE disable it.
     */
    enum class ButtonState {
        INIT,
        LOADING,
        DONE,
        ERROR
    }


    /**
     * Enables ega button.
     */
    fun enableButton()

    /**
     * Disables ega button.
     */
    fun disableButton()

    /**
     * Clears session and profile.
     */
    fun clearProfile()

    /**
     * Navigate to login.
     */
    fun navigateToLogin()
}
