/*
 * Shows one consent entry in detail: it takes the entry from its navigation arguments, sets the
 * header title and the representative banner, and renders consent text that
 * ConsentHistoryDetailState loads through GetConsentDetailUseCase.
 */
package com.ibm.health.engine.consents.history.details

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiTextViewWebLink

class ConsentHistoryDetailFragment : CommonBaseFragment(R.layout.engine_consent_history_detail_activity) {

    /**
     * Lazy, so the arguments are read on first use rather than when the fragment is constructed.
     */
    private val consentEntryLazy = lazy { getArgs<ConsentHistoryDetailFragmentNav>().consentEntry }
    private val consent by consentEntryLazy
    private val legalModule = contractDeps.legalModule
    /**
     * The state is built on first access with this entry, and its init immediately starts loading
     * the text.
     */
    private val stateLazy = reactiveState {
        ConsentHistoryDetailState(
        scope,
        consent,
        GetConsentDetailUseCase(legalModule),
    )
    }
    private val state by stateLazy

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionBar = requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_consent_history_details_activity_header)
        actionBar.setupToolbar(requireActivity() as AppCompatActivity)

        // A missing title yields an empty header instead of failing.
        actionBar.setupHeader(consent.title.orEmpty())

        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(Dependencies.representativeBannerInfo, actionBar)

        // LinkMovementMethod makes links inside the spanned text respond to taps.
        requireView().findViewById<HuiTextViewWebLink>(R.id.ega_consent_history_details_activity_text).movementMethod =
            LinkMovementMethod.getInstance()
        // autoRun repeats this block whenever state.text changes; while the value is still null
        // (loading), the view keeps its current content.
        autoRun {
            get(state.text)?.let {
                requireView().findViewById<HuiTextViewWebLink>(R.id.ega_consent_history_details_activity_text).setSpanned(it)
            }
        }
    }
}
