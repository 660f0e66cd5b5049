/*
 * Defines what the presenter can drive on the screen: enabling save, ticking both boxes and moving
 * to later consent steps.
 */
package com.ibm.health.engine.consents.termsConsent

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.links.CommonLinksView

interface TermsConsentView : BaseEvents, CommonLinksView {
    fun toggleButton(isEnabled: Boolean)
    fun openShoppingCartConsent()
    fun checkButtons()
    fun nextScreen()
}
