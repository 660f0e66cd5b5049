/*
 * Provides support screen content: fixed string resource ids for the phone, FAQ and hints texts,
 * plus the FAQ URL looked up in the TextRepository.
 */
package com.ibm.health.container.combined

import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.SupportModule
import com.ibm.health.contract.TextRepository

internal class CombinedSupportModule(
        private val textRepository: TextRepository
) : SupportModule {

    override fun provideSupportPhoneNumber(): Int = R.string.ega_insurer_phone_number
    override fun provideSupportPhoneNumberDescription(): Int = R.string.engine_settings_help_phone_description_2021
    override fun provideFaqDescription(): Int = R.string.ega_settings_help_description
    override fun provideHintsDescription(): Int = R.string.ega_settings_onboarding_description
    override fun provideHintsLink(): Int = R.string.ega_settings_onboarding_show_tips
    /**
     * Unlike the other members, the FAQ link is a resolved URL string rather than a resource id.
     */
    override fun provideFaqLink(): String = textRepository.getExternalInfoUrl(InfoContent.FAQ)
}
