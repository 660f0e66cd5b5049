package com.ibm.health.contract

import com.ibm.health.ui.links.CommonLinksView

/**
 * Reads the three links from the configured legal module on every call, so each call reflects the
 * module's current values.
 */
fun CommonLinksView.setLegalLinks() {
	contractDeps.legalModule.apply {
		setAgbLink(provideTermsAndConditionsLink())
		setDataProtectionLink(provideDataPrivacyLink())
		setVendorInformationLink(provideVendorInformationLink())
	}
}

/**
 * Sets the legal links of the configured legal module into a [CommonLinksView].
 */
interface LegalLinksSetterDelegate {
	fun setLegalLinks(view: CommonLinksView): io.reactivex.Completable
}
