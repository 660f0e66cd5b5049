/*
 * Screen that lists statistics entries from ProtocolStatisticsState and runs a token round trip.
 * requestToken starts the given intent for a result under ALVI_REQUEST. A non-blank "code" extra
 * that comes back is passed to onTokenFetched, and any other result closes the screen through a
 * back press. autoRun keeps the list in step with statisticsProtocol, rebuilding the adapter and
 * switching between the empty and non-empty views on each change.
 */
package com.ibm.health.epa.ui.protocol.list.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.common.navigation.android.triggerBackPress
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.util.addDefaultItemDecoration

class ProtocolStatisticsFragment : CommonBaseFragment(R.layout.epa_protocol_statistics_fragment), ProtocolStatisticsEvents {


    companion object {
        const val ALVI_REQUEST = 8192
    }

    /**
     * The state is created lazily with the fragment's scope and is reached only through
     * loadingDialogManager.
     */
    private val stateLazy = reactiveState { ProtocolStatisticsState(scope) }

    private val loadingDialogManager: ProtocolStatisticsState
        get() = stateLazy.value

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val code = data?.getStringExtra("code")
        // Both the matching request code and a non-blank code are needed; any other request code,
        // a null intent or a blank code leads to the back press.
        if (requestCode == ALVI_REQUEST && !(code.isNullOrBlank())) {
            loadingDialogManager.onTokenFetched(code)
        } else {
            triggerBackPress()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout manager and decoration are set before autoRun first delivers a list.
        setupRecyclerView(view.context)
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupHeader()
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupToolbar(activity as AppCompatActivity)
        // Runs once right away and again whenever statisticsProtocol changes, because get
        // registers it as a dependency.
        autoRun {
            showStatistics(get(loadingDialogManager.statisticsProtocol))
        }
    }

    override fun requestToken(intent: Intent) {
        startActivityForResult(intent, ALVI_REQUEST)
    }

    private fun showStatistics(list: List<StatisticsProtocol>) {
        requireView().findViewById<View>(R.id.epa_not_empty_list_view).visibility =
            if (list.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.epa_empty_list_view).visibility =
            if (list.isEmpty()) View.VISIBLE else View.GONE

        // A new adapter is set on each update rather than notifying the old one.
        requireView().findViewById<RecyclerView>(R.id.epa_protocols_statistics_recyclerview).adapter =
            ProtocolStatisticsAdapter(list)
    }

    private fun setupRecyclerView(context: Context) {

        requireView().findViewById<RecyclerView>(R.id.epa_protocols_statistics_recyclerview).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.epa_protocols_statistics_recyclerview).addDefaultItemDecoration()

    }

}
