/*
 * Shows the legal-information settings screen: it inflates the layout, sets up the header toolbar
 * and the representative banner, fills in the description and provider texts, and wires each entry
 * to a LegalNavigator call. Both texts are computed on each read through orHealthConnectText,
 * which picks one of two string resources. A representative login, read once when the view is
 * created, hides the provider, terms, privacy, access and consents entries. The open-source
 * licenses and security entries stay clickable in every case.
 */
package com.ibm.health.engine.settings.legal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.navigation.LegalNavigator
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.util.setOrHideIfEmpty

class LegalInformationFragment : CommonBaseFragment() {
    /**
     * Lazy, so findNavigator() first runs on the first click, when the fragment is attached and
     * has a view.
     */
    private val legalNavigator: LegalNavigator by lazy { contractDeps.navigators.legalNavigator(findNavigator()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.engine_settings_information_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws when the host activity is not an AppCompatActivity, so this screen needs
        // such a host.
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_legal_information_header)
            .setupToolbar(requireActivity() as AppCompatActivity)

        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            bannerInfo = Dependencies.representativeBannerInfo,
            header = requireView().findViewById(R.id.ega_legal_information_header)
        )

        // The title is visible only when loadingDialogManager yields a non-empty string; for an
        // empty string it is GONE.
        requireView().findViewById<View>(R.id.ega_engine_settings_info_title).visibility =
            if (loadingDialogManager.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.ega_engine_settings_info_description).setOrHideIfEmpty(loadingDialogManager)
        // Set even for a representative login, though the view is then hidden below.
        requireView().findViewById<TextView>(R.id.ega_legal_information_provider_info).text = providerLabel


// Read once as a snapshot; a later change of the login state does not update this screen until its
// view is created again.
val isRepresentativeLogin =
    contractDeps.representativeLoginRepository.isRepresentativeLogin.value

if (isRepresentativeLogin) {
    listOf(
        R.id.ega_legal_information_provider_info,
        R.id.ega_legal_information_terms_and_conditions,
        R.id.ega_legal_information_data_privacy,
        R.id.ega_legal_information_access_of_information,
        R.id.ega_legal_information_consents,
    ).forEach { id ->
        requireView().findViewById<TextView>(id).visibility = View.GONE
    }
} else {
    // Only reached without a representative login, so these five entries open their pages only
    // then.
    requireView().findViewById<TextView>(R.id.ega_legal_information_provider_info)
        .setOnClickListener {
            legalNavigator.openProviderInformation()
        }
    requireView().findViewById<TextView>(R.id.ega_legal_information_terms_and_conditions)
        .setOnClickListener {
            legalNavigator.openTermsAndConditions()
        }
    requireView().findViewById<TextView>(R.id.ega_legal_information_data_privacy)
        .setOnClickListener {
            legalNavigator.openDataPrivacy()
        }
    requireView().findViewById<TextView>(R.id.ega_legal_information_access_of_information)
        .setOnClickListener {
            legalNavigator.openAccessOfInformation()
        }
    requireView().findViewById<TextView>(R.id.ega_legal_information_consents)
        .setOnClickListener {
            legalNavigator.openConsentHistory()
        }
}


        // Wired outside the branch, so these two entries work for both representative and regular
        // logins.
        requireView().findViewById<TextView>(R.id.ega_legal_information_open_source_licenses)
            .setOnClickListener {
                legalNavigator.openOpenSourceLicenses()
            }
        requireView().findViewById<TextView>(R.id.ega_legal_information_security_information)
            .setOnClickListener {
                legalNavigator.openSecurityInformation()
            }
    }

    /**
     * A getter, so getString runs on every read and needs the fragment attached to a context.
     */
    private val loadingDialogManager: String
        get() = getString(
            orHealthConnectText(
                R.string.engine_settings_info_description,
                R.string.engine_settings_info_description_2021
            )
        )

    private val providerLabel: String
        get() = getString(
            orHealthConnectText(
                R.string.engine_settings_info_provider_label,
                R.string.engine_settings_info_provider_label_2021
            )
        )
}
