/*
 * Declares the navigation steps of the eGK PIN flow: whole screens, input steps that take a
 * remaining-attempt count and an error flag, an error screen with an optional result code, and an
 * NFC popup.
 */
package com.ibm.health.epa.ui.settings.pin.navigator

import com.ibm.health.epa.ui.settings.pin.error.EgkErrorPresentation
import kotlinx.coroutines.flow.StateFlow

interface EgkNavigator {

    fun showChangePin()

    fun showChangePinScreen()

    fun showInputCanFragment()

    fun showInputPinFragment(availableAttempts: Int, isErrorState: Boolean)

    fun showInputPukFragment(availableAttempts: Int, isErrorState: Boolean)

    fun showInputNewPinFragment(isErrorState: Boolean)

    fun showPinSuccess()

    fun showEgkError(isLoginError: Boolean, errorPresentation: EgkErrorPresentation, requestCode: Int? = null)

    fun showPukBlocked()

    /**
     * Returns a callback taking a String and an Int, so the caller can keep feeding the shown
     * popup after it is opened.
     */
    fun showNFCConnectionPopup(isCancelable: StateFlow<Boolean>): (String, Int) -> Unit

}
