package com.ibm.health.engine.consents.termsConsent

import com.ibm.health.ui.links.CommonLinksView

interface TermsConsentView : CommonLinksView {
    fun toggleButton(isEnabled: Boolean)
    fun openShoppingCartConsent()
    /**
     * Marks both consents checked in the view and the presenter.
     */
    fun checkButtons()
    fun nextScreen()
}
