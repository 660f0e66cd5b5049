/*
 * Adds a representative banner to an action header when representative login is active: it
 * inflates the banner layout and places it first in the header's frame layout.
 */
package com.ibm.health.contract.representative

import android.text.Spanned
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ibm.health.contract.R
import com.ibm.health.contract.contractDeps
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.databinding.EgaCommonRepresentativeBannerBinding

object RepresentativeBannerHandler {
    fun configureActionHeaderRepresentativeBanner(
        bannerInfo: Spanned,
        header: HuiActionHeaderViewFrame
    ) {
        // Reads the flag once, so later changes neither add nor remove a banner.
        val isRepresentativeLogin = contractDeps.representativeLoginRepository.isRepresentativeLogin.value
        if (isRepresentativeLogin) {
            val binding =
                EgaCommonRepresentativeBannerBinding.inflate(LayoutInflater.from(header.context))
            binding.root.text = bannerInfo
            // Index 0 puts the banner first, and each call adds another banner.
            header.findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_layout)
                .addView(binding.root, 0)
        }
    }
}
