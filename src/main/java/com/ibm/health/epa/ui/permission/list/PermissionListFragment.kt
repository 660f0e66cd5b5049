/*
 * Shows the user's permissions as a list and lets them add one, open one, read an info page or
 * export a PDF. The list comes from the reactive `PermissionListState`. `autoRun` redraws the list
 * each time `state.permissions` changes. Clicks go to the permission or consent navigator, or to
 * export calls on the state. Activity-result, permission-result and file-viewer calls are passed
 * explicitly to the `DocumentExportEventsMixin` implementations, which handle the export flow.
 */
package com.ibm.health.epa.ui.permission.list

import com.ibm.health.ui.util.HuiMimeType
import java.io.File
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.android.utils.viewBinding
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.databinding.EpaPermissionListFragmentBinding
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.addDefaultItemDecoration
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity

internal class PermissionListFragment : CommonBaseFragment(), PermissionListEvents,
    DocumentExportEventsMixin<PermissionListEvents> {

    private val binding by viewBinding(EpaPermissionListFragmentBinding::inflate)

    /**
     * The state is built by `reactiveState` with the scope the delegate supplies, and the mixin
     * reads it through this override.
     */
    override val state: PermissionListState by reactiveState { PermissionListState(scope) }

    override val permissionManager = PermissionManager(this)

    /**
     * `lazy` delays `findNavigator()` until the first click that needs it, rather than running it
     * when the fragment is constructed.
     */
    override val consentNavigator by lazy { epaDeps.navigators.consentNavigator(findNavigator()) }

    private val permissionNavigator by lazy { epaDeps.navigators.permissionNavigator(findNavigator()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupRecyclerView()
        // `autoRun` re-runs this block whenever the value read through `get(state.permissions)`
        // changes, so the list is redrawn on every update.
        autoRun {
            showPermissions(get(state.permissions))
        }
    }

    private fun setupHeader() {
        // The cast assumes the host activity is an `AppCompatActivity`; with any other host it
        // throws `ClassCastException`.
        binding.frameView.setupToolbar(requireActivity() as AppCompatActivity)
        val addButton = binding.epaPermissionsActionCard
        addButton.setOnClickListener {
            onAddClicked(it)
        }
        // The add card is moved into the frame's bottom area, so it stays outside the scrolling
        // list.
        binding.frameView.setBottomView(addButton)
        binding.frameView.setupHeader(popupItems = listOf(
            EgaPopupMenu.Item(R.string.epa_popup_menu_item_save, R.drawable.epa_ic_save_pdf)
        ), popupItemClickListener = { item ->
            when (item.iconRes) {
                // Menu items are matched by their icon resource, so each item needs its own
                // drawable. Only the save-PDF item starts an export, in `OPEN` mode; any other
                // item does nothing.
                R.drawable.epa_ic_save_pdf -> state.onExportDocumentClicked(DocumentExportType.OPEN)
                else -> Unit
            }
        }, infoButtonAction = {
            permissionNavigator.openPermissionInfo()
        })
    }

    private fun setupRecyclerView() {
        binding.epaPermissionsRecyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            addDefaultItemDecoration()
        }
    }

    private fun showPermissions(permissionList: List<PermissionEntity>) {
        // Each update installs a new adapter holding a mutable copy of the list, replacing the old
        // adapter instead of changing its items.
        binding.epaPermissionsRecyclerview.adapter = PermissionListAdapter(
            permissions = permissionList.toMutableList()
        ) {
            permissionNavigator.openPermissionDetail(it)
        }
        // The two views are always toggled in opposite directions: an empty list shows
        // `epaEmptyListView` and hides `epaNotEmptyListView`, and three items do the reverse.
        val isEmpty = permissionList.isEmpty()
        binding.epaEmptyListView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.epaNotEmptyListView.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun onAddClicked(view: View) {
        permissionNavigator.openPermissionAddPopup()
    }

    override fun onActivityResultHook(requestCode: Int, resultCode: Int, data: Intent?) {
        // `super<DocumentExportEventsMixin>` picks the mixin's implementation, so export results
        // are routed to the mixin.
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
