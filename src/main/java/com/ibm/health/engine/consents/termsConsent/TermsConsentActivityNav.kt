package com.ibm.health.engine.consents.termsConsent

import com.ibm.health.common.navigation.android.IntentNav
import kotlinx.android.parcel.Parcelize

/**
 * Intent navigation for [TermsConsentActivity]
 */
@Parcelize
class TermsConsentActivityNav : IntentNav(TermsConsentActivity::class)
