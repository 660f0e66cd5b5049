/*
 * Builds the protocol selection screen as a vertical list with an entry for the action protocol
 * and one for the data export. A statistics entry is added only when the ALVI consent is accepted.
 * A click on an entry calls the matching method of the protocol navigator, which is created lazily
 * from the fragment's navigator on the first click. The list is built once in onViewCreated, so a
 * consent accepted later shows the statistics entry only after the view is created again.
 */
package com.ibm.health.epa.ui.protocol.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.navigator.ProtocolNavigator
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.util.addDefaultItemDecoration

class ProtocolSelectionFragment : BaseFragment() {

    private val protocolNavigator: ProtocolNavigator by
        lazy {
            baseEpaDeps.navigators.protocolNavigator(findNavigator())
        }

    /**
     * listOfNotNull drops the null from the else branch, so without the consent the list holds two
     * entries instead of three, in the order action, export, statistics.
     */
    private fun createSelectionModels(): List<SelectionModel> =
        listOfNotNull(
            SelectionModel(
                ProtocolType.ACTION,
                getString(R.string.epa_protocols_options_list_title),
                getString(R.string.epa_protocols_options_list_action_subtitle)
            ) { protocolNavigator.openProtocolList() },
            SelectionModel(
                ProtocolType.DATA_EXPORT,
                getString(R.string.epa_protocols_options_export_title),
                getString(R.string.epa_protocols_options_export_subtitle)
            ) { protocolNavigator.openProtocolDataExport() },
            if (contractDeps.consentAcceptanceRepository.isConsentAccepted(ConsentTypeContent.ALVI)) {
                SelectionModel(
                    ProtocolType.STATISTICS,
                    resources.getString(R.string.epa_protocols_statistics_list_title),
                    resources.getString(R.string.epa_protocols_statistics_list_subtitle)
                ) { protocolNavigator.openProtocolStatistics() }
            } else null
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.epa_protocol_selection_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.epa_protocols_recyclerview).apply {
            layoutManager = LinearLayoutManager(view.context)
            addDefaultItemDecoration()
            // Each time the view is created, a new adapter and new models are built, so the click
            // lambdas always capture this fragment's navigator.
            adapter = ProtocolSelectionAdapter(createSelectionModels())
        }
        // Needs the host activity to be an AppCompatActivity, because the cast throws for any
        // other host.
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupToolbar(activity as AppCompatActivity)
    }
}
