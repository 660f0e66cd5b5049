/*
 * Supplies the help screen with ePA support texts. Each method returns a fixed string resource id,
 * except the FAQ link, which is looked up from the injected text repository under the FAQ info
 * entry.
 */
package com.ibm.health.epa.ui.settings.help

import androidx.annotation.StringRes
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.SupportModule
import com.ibm.health.contract.TextRepository
import com.ibm.health.epa.ui.R

internal class EpaSupportModule(
    private val textRepository: TextRepository
) : SupportModule {

    @StringRes
    override fun provideSupportPhoneNumberDescription(): Int {
        return R.string.epa_settings_help_phone_description
    }

    @StringRes
    override fun provideSupportPhoneNumber(): Int {
        return R.string.epa_insurer_phone_number
    }

    @StringRes
    override fun provideFaqDescription(): Int {
        return R.string.epa_settings_help_description
    }

    /**
     * The URL is not cached, so each call asks the repository again.
     */
    override fun provideFaqLink(): String {
        return textRepository.getExternalInfoUrl(InfoContent.FAQ)
    }

    @StringRes
    override fun provideHintsDescription(): Int {
        return R.string.epa_settings_onboarding_description
    }

    @StringRes
    override fun provideHintsLink(): Int {
        return R.string.epa_settings_onboarding_show_tips
    }

}
