/*
 * Lists the calls the presenter makes on the prerequisites screen: it reads the two checkbox
 * states, toggles and scrolls the accept button, and moves to the next screen; links and errors
 * come from the inherited interfaces.
 */
package com.ibm.health.ega.ui.authentication.registration.prerequisites

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.links.CommonLinksView

internal interface RegistrationPrerequisitesView: BaseEvents, CommonLinksView {
    fun areBusinessTermsAccepted(): Boolean
    fun isDataPrivacyAccepted(): Boolean
    fun toggleAcceptButton(enabled: Boolean)
    fun scrollToBottom()
    fun goToNextScreen()
}
