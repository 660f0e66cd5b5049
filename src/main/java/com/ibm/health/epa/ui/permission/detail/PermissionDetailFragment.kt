/*
 * Shows the details of one permission. The navigation arguments supply the starting
 * PermissionEntity, which seeds PermissionDetailState. An autoRun block then redraws the header,
 * address, warning, member badges and validity date each time state.permissionModel changes. User
 * actions go to the state or the navigators: the change and delete buttons, the popup save item
 * and clicks on the access block. Both onPermissionDeleted and onPermissionUpdatedSuccessfully end
 * by popping this screen, and the export-related hooks are passed on to DocumentExportEventsMixin.
 */
package com.ibm.health.epa.ui.permission.detail

import com.ibm.health.ui.util.HuiMimeType
import java.io.File
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.ensody.reactivestate.get
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.permission.mapper.PermissionEntity
import com.ibm.health.epa.ui.permission.navigator.PermissionNavigator
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.toDayMonthYearDate
import kotlinx.android.synthetic.main.epa_permission_detail_fragment.*

class PermissionDetailFragment : CommonBaseFragment(R.layout.epa_permission_detail_fragment),
    DocumentExportEventsMixin<PermissionDetailEvents>,
    PermissionDetailEvents,
    PermissionUpdateCallback {
    override var permissionManager = PermissionManager(this)

    override val permissionNavigator: PermissionNavigator by lazy {
        epaDeps.navigators.permissionNavigator(findNavigator())
    }

    override val consentNavigator: ConsentNavigator by lazy {
        epaDeps.navigators.consentNavigator(findNavigator())
    }

    // The state is built from the fragment's scope and the argument permission, so reading it
    // forces the lazy argument lookup below.
    override val state by reactiveState { PermissionDetailState(scope, permission) }

    // This is lazy because a fragment's arguments can only be read after construction, not when
    // fields are first set up.
    private val permission: PermissionEntity by lazy {
        getArgs<PermissionDetailFragmentNav>().permission
    }

    private val popupItems = listOfNotNull(
        EgaPopupMenu.Item(
            R.string.epa_popup_menu_item_save,
            iconRes = R.drawable.epa_ic_save_pdf
        )
    )

    // Items are matched by their icon resource, not their title, so any new item needs its own
    // iconRes to get a branch; an item that matches no branch does nothing.
    private val popupItemClickListener: (EgaPopupMenu.Item) -> Unit = { item ->
        when (item.iconRes) {
            R.drawable.epa_ic_save_pdf -> state.onExportDocumentClicked(DocumentExportType.OPEN)
        }
    }

    override fun onPermissionDeleted(subjectName: String) {
        // Confirming the dialog reuses onPermissionUpdatedSuccessfully, so a deletion also ends by
        // leaving this screen.
        showDialog(EpaDialogHelper.getConfirmPermissionDeleteDialog(subjectName) {
            onPermissionUpdatedSuccessfully()
        })
    }

    override fun onPermissionUpdatedSuccessfully(){
        // Pops back to and including this detail screen
        findNavigator().popUntil(true) { it is PermissionDetailFragment }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        epa_permission_access_block.setIcon(infoIcon())
        epa_permission_access_block.setOnClickListener(::onAccessBlockClicked)
        // autoRun records the get(state.permissionModel) read and reruns the whole block for each
        // new value, so setupHeader also runs again each time and reinstalls the toolbar and
        // button actions.
        autoRun {
            val permissionModel: PermissionEntity = get(state.permissionModel)
            setupHeader(permissionModel.subjectName, permissionModel.specialization)
            updateAddress(permissionModel.fullAddress)
            updateWarning(permissionModel.warning)
            updateMemberBadges(permissionModel.permissionMembers)
            updateSubtitle(permissionModel.validTo.toDayMonthYearDate())
        }
    }

    private fun setupHeader(providerName: String, professionCategory: String) {
        frameView.setupToolbar(requireActivity() as AppCompatActivity)
        epa_permission_action_card.setLeftButtonAction { state.onPermissionChangeClicked() }
        // The subject name is read from the current model when the button is clicked, so the
        // dialog names what is on screen now, not what the arguments held.
        epa_permission_action_card.setRightButtonAction {
            showDialog(
                EpaDialogHelper.getDeletePermissionDialog(
                    state.permissionModel.value.subjectName
                ) { state.deletePermission() }
            )
        }
        frameView.setBottomView(epa_permission_action_card)
        frameView.setupHeader(providerName, professionCategory, popupItems, popupItemClickListener)
    }

    private fun updateSubtitle(text: String) {
        epa_permission_access_block.setSubtitleInfo(text)
    }

    private fun updateAddress(address: String) {
        epa_permission_address.setValueOrHide(address)
    }

    /**
     * Updates the warning view.
     * If a warning is defined in [warningText], we show the warning view and adjust the access block.
     * If no warning exists, we hide the warning view and adjust the access block.
     */
    private fun updateWarning(warningText: String) {
        // Each branch assigns this exactly once, and the value chooses the top margin of the
        // access block.
        val verticalSpacing: Int
        // Text made only of whitespace, such as "  ", counts as no warning and hides the view.
        if (warningText.isNotBlank()) {
            epa_permission_warning.setTitle(warningText)
            epa_permission_warning.visibility = View.VISIBLE

            verticalSpacing = R.dimen.ega_grid_one
        } else {
            epa_permission_warning.visibility = View.GONE

            // The cast below needs the access block's parent to be a LinearLayout, and toInt drops
            // the fraction of the pixel value that getDimension returns.
            verticalSpacing = R.dimen.ega_grid_three
        }
        (epa_permission_access_block.layoutParams as LinearLayout.LayoutParams).topMargin =
            resources.getDimension(verticalSpacing).toInt()
    }

    // The block is cleared first so that autoRun reruns replace the badges instead of adding more.
    // Because the input is a Set, no badge appears twice, and the badges follow the set's
    // iteration order.
    private fun updateMemberBadges(permissionMembers: Set<String>) {
        epa_permission_access_block.clearBadgeViews()
        epa_permission_access_block.addBadgeViews(
            permissionMembers.toList(),
            0
        )
    }

    // This returns null if the vector cannot be created. The themed wrapper lets theme attributes
    // in the drawable resolve against EgaInfoIconTheme.
    private fun infoIcon(): VectorDrawableCompat? {
        return VectorDrawableCompat.create(
            resources,
            R.drawable.ega_contract_info_custom,
            ContextThemeWrapper(requireContext(), R.style.EgaInfoIconTheme).theme
        )
    }

    // The unused view parameter is there only so that ::onAccessBlockClicked fits the
    // click-listener signature.
    @Suppress("UNUSED_PARAMETER")
    private fun onAccessBlockClicked(view: View) {
        permissionNavigator.openPermissionInfo()
    }

    // This override and the three below it delegate only to DocumentExportEventsMixin's
    // implementation, which they name with super<...>.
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
