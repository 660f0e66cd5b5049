/*
 * Shows the data export screen: it sets up the header, the representative banner, the description
 * and an optional warning, and wires two buttons to a DataExportState. A local export starts at
 * once, while sharing first asks for confirmation. Both paths pass a DocumentExportType to the
 * state, which builds the file. Activity and permission results are forwarded to the
 * DocumentExportEventsMixin hooks, and a successful export ends in a confirmation dialog.
 */
package com.ibm.health.engine.settings.dataexport

import android.content.Intent
import com.ibm.health.ui.util.HuiMimeType
import java.io.File

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ensody.reactivestate.android.reactiveState
import com.google.android.material.button.MaterialButton
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.DataExportModule
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.engine.Dependencies
import com.ibm.health.engine.R
import com.ibm.health.engine.util.orHealthConnectText
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiWarning
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.permission.PermissionHandler
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.util.getSpanned
import android.widget.TextView

class DataExportFragment : CommonBaseFragment(R.layout.engine_hui_data_export_fragment), DataExportEvents, PermissionHandler,
    DocumentExportEventsMixin<DataExportEvents> {

    /**
     * The warning text shown in onViewCreated is read from this module.
     */
    private val dataExportModule: DataExportModule = contractDeps.dataExportModule

    /**
     * The state is tied to this fragment's scope and writes export files into the activity's cache
     * directory, so requireActivity must succeed when the state is first read.
     */
    override val state by reactiveState {
        DataExportState(scope, requireActivity().cacheDir)
    }

    /**
     * Lazy, so findNavigator runs on first use rather than when the fragment is constructed.
     */
    override val consentNavigator: ConsentNavigator by lazy {
        contractDeps.navigators.consentNavigator(
            findNavigator()
        )
    }

    override val permissionManager = PermissionManager(this)

    /**
     * Raised as an event once an export finishes, and shows an info dialog with a single OK
     * button.
     */
    override fun onDocumentExportedSuccessfully() {
        showDialog(
            EgaDialog.Message(
                messageRes = R.string.engine_alert_export_save_success_message,
                positiveButtonText = R.string.ega_ok,
                titleRes = R.string.engine_alert_export_success_message,
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.epa_dataexport_header).setupToolbar(
            activity = requireActivity() as AppCompatActivity
        )

        // The banner info is applied to the same header view that the toolbar was set up on above.
        val repBanner = Dependencies.representativeBannerInfo
        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            repBanner,
            requireView().findViewById(
                R.id.epa_dataexport_header
            )
        )

        requireView().findViewById<MaterialButton>(R.id.epa_export_local)
            .setOnClickListener(this::onExportLocalClicked)

        requireView().findViewById<MaterialButton>(R.id.epa_export_share)
            .setOnClickListener(this::onShareClicked)

        // orHealthConnectText picks one of these two string resources for the description.
        requireView().findViewById<TextView>(R.id.epa_export_description).text =
            getString(
                orHealthConnectText(
                    R.string.engine_data_export_description_text,
                    R.string.engine_data_export_description_text_2021
                )
            )

        // With no warning text from the module, the warning view keeps its layout visibility.
        // Otherwise it is made visible and filled with spanned text.
        dataExportModule.warningText?.let {
            requireView().findViewById<View>(R.id.epa_export_warning).visibility = View.VISIBLE
            requireView().findViewById<HuiWarning>(R.id.epa_export_warning).text = getSpanned(it)
        }
    }

    /**
     * Saving locally needs no confirmation and goes straight to the state.
     */
    private fun onExportLocalClicked(view: View) {
        state.onExportDocumentClicked(DocumentExportType.EXPORT)
    }

    // Asks for confirmation before sharing the export with other apps
    private fun onShareClicked(view: View) {
        // The share export starts only from the positive action, so cancelling the dialog leaves
        // the state untouched.
        showDialog(
            EgaDialog.Message(
                titleRes = R.string.engine_share_alert_title,
                messageRes = R.string.engine_settings_export_share_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = {
                    state.onExportDocumentClicked(DocumentExportType.SHARE)
                },
            )
        )
    }

    /**
     * This override and the next three each call the DocumentExportEventsMixin implementation
     * explicitly, naming that supertype with super<...>.
     */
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
