/*
 * Shows the protocol events from ProtocolListState in a RecyclerView and switches between an empty
 * view and the list. It also lets the user toggle expert mode, open a protocol's detail or info
 * screen, and export a document from the header popup. onViewCreated sets up the header, the list
 * and the switch. An autoRun block then pushes each new state.events value into the adapter.
 * Navigators are built lazily on first use, and the export, permission and activity-result
 * callbacks are handed explicitly to DocumentExportEventsMixin.
 */
package com.ibm.health.epa.ui.protocol.list.action

import com.ibm.health.ui.util.HuiMimeType
import java.io.File
import android.content.Intent
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.navigator.ProtocolNavigator
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.addDefaultItemDecoration

import kotlinx.android.synthetic.main.epa_protocol_list_fragment.*

/*
* Fragment to display list of all the protocols
* */
internal class ProtocolListFragment : CommonBaseFragment(R.layout.epa_protocol_list_fragment),
    ProtocolListEvents, DocumentExportEventsMixin<ProtocolListEvents> {

    override val permissionManager = PermissionManager(this)
    // The state is built through reactiveState with the delegate's scope. Its events,
    // expertModeChecked and export handler drive this screen.
    override val state by reactiveState {
        ProtocolListState(scope)
    }

    // This is kept as a Lazy value so findNavigator is only called when consentNavigator is first
    // read, not while the fragment is constructed.
    private val lazyConsentNavigator =
        lazy { baseEpaDeps.navigators.consentNavigator(findNavigator()) }
    override val consentNavigator: ConsentNavigator by lazyConsentNavigator

    // The adapter click lambda and the info button read this getter only at click time, so the
    // navigator is created after the view exists.
    private val protocolNavigator: ProtocolNavigator
        get() = lazyProtocolNavigator.value
    private val lazyProtocolNavigator =
        lazy { baseEpaDeps.navigators.protocolNavigator(findNavigator()) }

    // The adapter is created with the fragment; each clicked item is passed straight to
    // openProtocolDetail.
    private val adapter: ProtocolListAdapter = ProtocolListAdapter { protocolNavigator.openProtocolDetail(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getLoadingDialogManager()
        setupRecyclerView(view.context)
        // The initial value is set before the listener is attached, so restoring it does not call
        // onExpertModeCheckedChanged.
        epa_expert_mode_switch.isChecked = state.expertModeChecked.value
        epa_expert_mode_switch.setOnCheckedChangeListener { _, isChecked ->
            state.onExpertModeCheckedChanged(isChecked)
        }

        // Because state.events is read through get, this block reruns on each change. An empty
        // list shows epa_empty_list_view and hides the list; three events fill the adapter and
        // show the list.
        autoRun {
            val events = get(state.events)
            showEvents(events)
            updateEmptyState(events.isEmpty())
        }
    }

    private fun showEvents(eventList: List<EventDataEntity>) {
        adapter.events = eventList
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        epa_empty_list_view.isVisible = isEmpty
        epa_not_empty_list_view.isVisible = isEmpty.not()
    }

    // This configures the toolbar and header of frameView. The cast throws if the host activity is
    // not an AppCompatActivity.
    private fun getLoadingDialogManager() {
        frameView.apply {
            val appCompatActivity = (activity as AppCompatActivity)
            setupToolbar(appCompatActivity)
            setupHeader(
                popupItems = listOf(
                    EgaPopupMenu.Item(
                        textRes = R.string.epa_popup_menu_item_save,
                        iconRes = R.drawable.epa_ic_save_pdf
                    )
                ),
                popupItemClickListener = { item ->
                    when (item.iconRes) {
                        // Popup items are matched by icon resource. The single save item starts an
                        // export with DocumentExportType.OPEN.
                        R.drawable.epa_ic_save_pdf -> state.onExportDocumentClicked(
                            DocumentExportType.OPEN
                        )
                    }
                },
                infoButtonAction = { protocolNavigator.openProtocolInfo() }
            )
        }
    }

    private fun setupRecyclerView(context: Context) {
        epa_protocols_recyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            addDefaultItemDecoration()
            adapter = this@ProtocolListFragment.adapter
            // The cast assumes the RecyclerView sits in a LinearLayout. Its height is set to the
            // full display height in pixels, for example 2340 on a display 2340 pixels tall.
            val layoutParams: LinearLayout.LayoutParams = this.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
            setLayoutParams(layoutParams)
        }
    }

    // Both supertypes provide this member, so Kotlin requires an override that names which super
    // implementation to call; the same holds for the three overrides below.
    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        super<DocumentExportEventsMixin>.onActivityResultHook(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResultHook(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super<DocumentExportEventsMixin>.onRequestPermissionsResultHook(requestCode, permissions, grantResults)
    }

    override fun openFileInExternalViewer(file: File, type: HuiMimeType, requestCode: Int?) {
        super<DocumentExportEventsMixin>.openFileInExternalViewer(file, type, requestCode)
    }

    override fun canShowFile(file: File, type: HuiMimeType) = super<DocumentExportEventsMixin>.canShowFile(file, type)
}
