/*
 * Shows the help screen by inflating its layout, setting up the header toolbar and representative
 * banner, then filling three sections with texts from the contract's support module. Taps on the
 * FAQ link, phone number and hints link are handed to a support navigator. The hints link and
 * hints text appear only when the engine config enables onboarding tooltips.
 */
package com.ibm.health.engine.settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.navigation.SupportNavigator
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.util.getSpanned
import kotlinx.android.synthetic.main.engine_settings_help_fragment.*

internal class HelpFragment : CommonBaseFragment() {
    // Created lazily on first use, which in this class happens only inside click listeners, so the
    // navigator is looked up after the view exists.
    private val supportNavigator: SupportNavigator by lazy {
        contractDeps.navigators.supportNavigator(findNavigator())
    }
    private val supportModule = contractDeps.supportModule
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.engine_settings_help_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ega_help_header.setupToolbar(requireActivity() as AppCompatActivity)
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            Dependencies.representativeBannerInfo,
            ega_help_header
        )

        bindFaqSection()
        bindPhoneNumberSection()
        bindHintsSection()
    }

    private fun bindFaqSection() {
        ega_help_faq_link.setOnClickListener { supportNavigator.openFaqs() }
        ega_help_faq_description.text = supportModule.provideFaqDescription().getSpanned()
    }

    private fun bindPhoneNumberSection() {
        ega_help_phone_number.setOnClickListener { supportNavigator.openPhoneNumber() }
        // The support module returns a string resource id here, resolved through getString, while
        // the other texts come back as markup turned into spanned text.
        ega_help_phone_number.text = getString(supportModule.provideSupportPhoneNumber())
        ega_help_phone_number_description.text =
            supportModule.provideSupportPhoneNumberDescription().getSpanned()
    }

    private fun bindHintsSection() {
        val hintsLink = ega_help_hints_link
        if (contractDeps.healthEngine.config.showOnBoardingToolTips) {
            hintsLink.visibility = View.VISIBLE
            hintsLink.text = supportModule.provideHintsLink().getSpanned()
            hintsLink.setOnClickListener {
                supportNavigator.openHints()
                // The hosting activity is finished right after opening the hints, so this help
                // screen is not left behind them.
                requireActivity().finish()
            }
        } else {
            hintsLink.visibility = View.GONE
        }

        val hintsText = ega_help_hints_text
        // Reads the same flag as the link above, so link and description are always shown or
        // hidden together.
        if (contractDeps.healthEngine.config.showOnBoardingToolTips) {
            hintsText.visibility = View.VISIBLE
            hintsText.text = supportModule.provideHintsDescription().getSpanned()
        } else {
            hintsText.visibility = View.GONE
        }
    }
}
