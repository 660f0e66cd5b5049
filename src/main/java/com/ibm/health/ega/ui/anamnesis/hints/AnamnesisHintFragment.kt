/*
 * Shows the anamnesis hint inside a bottom sheet and fills its terms, data protection and provider
 * info links through a presenter. The presenter is bound in onStart and unbound in onStop. The
 * link setters it calls use requireView(), which throws if no view exists. Pressing the sheet's
 * action button closes the sheet and opens the anamnesis detail screen.
 */
package com.ibm.health.ega.ui.anamnesis.hints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailActivity
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ui.HuiTextViewWebLink
import com.ibm.health.ui.bottomsheet.BottomSheet

class AnamnesisHintFragment : BaseFragment(), AnamnesisHintView {

    /**
     * Built on first access, which is the first onStart, so egaDeps is read only once the fragment
     * has started.
     */
    private val presenter by lazy {
        AnamnesisHintPresenter(
            egaDeps.legalLinksSetterDelegate()
        )
    }

    /**
     * Closes the sheet first, then starts the detail activity only if the fragment still has a
     * context, and returns true in every case.
     */
    override fun onBottomSheetFabClicked(bottomSheet: BottomSheet): Boolean {
        bottomSheet(this)?.onBackPressed()
        context?.let { ctx ->
            ctx.startActivity(AnamnesisDetailActivity.createIntent(ctx))
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the fragment manager rather than adding it to
        // the container here.
        return inflater.inflate(R.layout.ega_anamnesis_hint_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The content mode and bar state are set again on every start, before the presenter binds.
        bottomSheet(this)?.contentMode = BottomSheet.ContentMode.WRAP_CONTENT
        bottomSheetBarState(this, BottomSheet.BottomBarState.Ok)
        presenter.bind(this)
    }

    override fun onStop() {
        // Unbinding before super.onStop ends the presenter's link work while the view still
        // exists.
        presenter.unbind()
        super.onStop()
    }

    /**
     * The label is one of two string resources chosen by orHealthConnectText, and the given link
     * is the target.
     */
    override fun setAgbLink(link: String) {
        requireView().findViewById<HuiTextViewWebLink>(R.id.ega_terms_link).setLink(
            getString(
                orHealthConnectText(
                    R.string.ega_common_terms_and_conditions_link,
                    R.string.ega_common_terms_and_conditions_link_2021
                )
            ),
            link
        )
    }

    /**
     * Unlike the other two links, this label comes from a single string resource.
     */
    override fun setDataProtectionLink(link: String) {
        requireView().findViewById<HuiTextViewWebLink>(R.id.ega_data_protection_link).setLink(
            getString(R.string.ega_common_data_protection_link),
            link
        )
    }

    override fun setVendorInformationLink(link: String) {
        requireView().findViewById<HuiTextViewWebLink>(R.id.ega_provider_info_link).setLink(
            getString(
                orHealthConnectText(
                    R.string.ega_common_provider_info_link,
                    R.string.ega_common_provider_info_link_2021
                )
            ),
            link
        )
    }

    companion object {
        fun newInstance() = AnamnesisHintFragment()
    }
}
