/*
 * Callbacks the state sends to its screen when consent is accepted.
 */
package com.ibm.health.engine.consents.termsConsent

import com.ibm.health.common.android.utils.BaseEvents

/**
 * All [RepresentativeTermsConsentState] events.
 */
interface RepresentativeTermsConsentEvents : BaseEvents {
    fun onAccepted()
}
