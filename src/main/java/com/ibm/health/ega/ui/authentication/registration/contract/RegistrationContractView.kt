package com.ibm.health.ega.ui.authentication.registration.contract

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.links.CommonLinksView

/**
 * The contract step of the registration: the user accepts the terms before continuing.
 */
interface RegistrationContractView : BaseEvents, DialogView, CommonLinksView {
    fun toggleAcceptButton(enabled: Boolean)
    fun goToNextScreen()
    fun isDataPrivacyAccepted(): Boolean
}
