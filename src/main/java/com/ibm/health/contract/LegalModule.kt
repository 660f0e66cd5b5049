/*
 * Declares the legal links and texts a host supplies; setLegalLinks reads the three String links
 * from it.
 */
package com.ibm.health.contract

interface LegalModule {

	fun provideDataPrivacyLink(): String

	fun provideTermsAndConditionsLink(): String

	fun provideVendorInformationLink(): String

	fun provideAccessOfInformationDescription(): Int

	fun provideProfileDescriptionParagraph(): Int

	/**
	 * This member suspends, so it must be called from a coroutine.
	 */
	suspend fun provideAccessedProfileDataInformation(): List<Int>

	fun provideProfileAgreementParagraph(): Int

	fun provideProfileAgreementParagraphInformation(): List<Int>
}
