/*
 * Fills in three legal web links (data protection, terms, vendor information) inside a container
 * view that the implementer supplies. Each setter finds its HuiTextViewWebLink by ID within
 * legalLinksContainerView, loads the matching display string from the container's context and
 * passes it along with the URL. If a link view is absent, the safe call skips it silently.
 */
package com.ibm.health.epa.ui.common

import android.view.View
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.links.CommonLinksView

interface DefaultEpaCommonLinksView : CommonLinksView, BaseEvents {

    /**
     * Must already hold the three link views, or the setters change nothing.
     */
    val legalLinksContainerView: View

    override fun setDataProtectionLink(link: String) {
        legalLinksContainerView.findViewById<HuiTextViewWebLink>(R.id.epa_hui_data_protection_link)?.setLink(
            twineString = legalLinksContainerView.context.getString(
                R.string.epa_hui_common_data_protection_link
            ),
            link = link
        )
    }

    override fun setAgbLink(link: String) {
        val termsView: HuiTextViewWebLink? = legalLinksContainerView
            .findViewById(R.id.epa_hui_terms_link)
        termsView?.setLink(
            twineString = legalLinksContainerView.context.getString(
                R.string.epa_hui_common_terms_and_conditions_link
            ),
            link = link
        )
    }

    override fun setVendorInformationLink(link: String) {
        legalLinksContainerView.findViewById<HuiTextViewWebLink>(R.id.epa_hui_imprint_link)?.setLink(
            twineString = legalLinksContainerView.context.getString(
                R.string.epa_hui_common_provider_info_link
            ),
            link = link
        )
    }
}
