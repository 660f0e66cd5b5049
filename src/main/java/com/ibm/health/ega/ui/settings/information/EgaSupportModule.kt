/*
 * Answers the SupportModule contract with fixed string resource ids for the help, onboarding-tips
 * and phone-support entries. Only the FAQ link is computed, from the terms interactor's web
 * address for the FAQ terms type.
 */
package com.ibm.health.ega.ui.settings.information

import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.health.contract.SupportModule
import com.ibm.health.ega.ui.R

class EgaSupportModule(private val termsInteractor: EgaTermsInteractor) : SupportModule {
    override fun provideFaqDescription(): Int {
        return R.string.ega_settings_help_description
    }

    override fun provideFaqLink(): String {
        // The fixed fragment "#06" is appended to the FAQ address returned by getTermsWeb, so the
        // link opens at that anchor.
        return "${termsInteractor.getTermsWeb(TermsType.Faq)}#06"
    }

    override fun provideHintsDescription(): Int {
        return R.string.ega_settings_onboarding_description
    }

    override fun provideHintsLink(): Int {
        return R.string.ega_settings_onboarding_show_tips
    }

    override fun provideSupportPhoneNumber(): Int {
        return R.string.ega_insurer_phone_number
    }

    override fun provideSupportPhoneNumberDescription(): Int {
        return R.string.ega_settings_help_phone_description
    }
}
