/*
 * Shows the details of one protocol event and forwards document export, permission and
 * activity-result callbacks to DocumentExportEventsMixin. The state is built from the
 * EventDataEntity carried in ProtocolDetailFragmentNav. onViewCreated registers autoRun blocks.
 * They re-render the header, status badge and detail rows whenever state.event changes, and show
 * the attachment when state.attachmentFileName is set. User actions (the multiple-documents link,
 * the attachment and the save menu item) are passed back to state methods. The navigators are
 * created lazily from this fragment's navigator through baseEpaDeps.
 */
package com.ibm.health.epa.ui.protocol.detail

import com.ibm.health.ui.util.HuiMimeType
import java.io.File
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.ensody.reactivestate.android.autoRun
import com.ensody.reactivestate.android.reactiveState
import com.ensody.reactivestate.get
import com.ibm.health.common.navigation.android.args
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.contract.export.DocumentExportEventsMixin
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.ui.EpaAttachment
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.navigator.DocumentNavigator
import com.ibm.health.epa.ui.navigator.ProtocolNavigator
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import com.ibm.health.ui.CommonBaseFragment
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiBadge
import com.ibm.health.ui.HuiFsLinkList
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.permission.PermissionManager
import com.ibm.health.ui.popupmenu.EgaPopupMenu

/**
 * Screen for displaying protocol event details.
 *
 * [R.layout.epa_protocol_detail_activity] is the layout for this fragment.
 *
 * See State [ProtocolDetailState]
 */
internal class ProtocolDetailFragment :
    CommonBaseFragment(R.layout.epa_protocol_detail_activity),
    ProtocolDetailEvents,
    DocumentExportEventsMixin<ProtocolDetailEvents> {

    override val permissionManager: PermissionManager = PermissionManager(this)

    /** See State [ProtocolDetailState] */
    override val state: ProtocolDetailState by reactiveState {
        // The `as` cast throws ClassCastException if the fragment was opened with any args other
        // than ProtocolDetailFragmentNav.
        ProtocolDetailState(scope, (args as ProtocolDetailFragmentNav).eventDataEntity)
    }

    /** See [ProtocolDetailEvents] */
    override val documentNavigator: DocumentNavigator by lazy {
        // Lazy, so findNavigator runs on first access and not while the fragment is being
        // constructed; the other two navigators follow the same pattern.
        baseEpaDeps.navigators.documentNavigator(findNavigator())
    }

    /** See [DocumentExportEvents] */
    override val consentNavigator: ConsentNavigator by lazy {
        baseEpaDeps.navigators.consentNavigator(findNavigator())
    }

    /** See [ProtocolDetailEvents] */
    override val protocolNavigator: ProtocolNavigator by lazy {
        baseEpaDeps.navigators.protocolNavigator(findNavigator())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The link list does no navigation of its own; clicks only call the state, which decides
        // what happens.
        requireView().findViewById<HuiFsLinkList>(R.id.epa_protocol_detail_multiple_documents)
            .setOnClickListener { state.multipleDocumentsClicked() }

        // Reading state.event through get makes this block rerun on every change, so showEvent
        // must cope with being called repeatedly on the same view.
        autoRun {
            showEvent(get(state.event))
        }

        autoRun {
            showAttachment(get(state.attachmentFileName))
        }
    }

    private fun showAttachment(attachmentFileName: String?) {
        // With a null name nothing is touched, so the attachment view keeps whatever visibility it
        // already has.
        attachmentFileName?.let {
            val attachment = EpaAttachment.Attachment(attachmentFileName) { state.attachmentClicked() }
            requireView().findViewById<View>(R.id.epa_protocol_detail_attachment).visibility = View.VISIBLE
            // Exactly one attachment is set, and its click handler calls state.attachmentClicked.
            requireView().findViewById<EpaAttachment>(R.id.epa_protocol_detail_attachment).setAttachments(listOf(attachment))
        }
    }

    private fun showEvent(event: EventDataEntity) {
        showEventHeader(event)

        val status = event.status
        requireView().findViewById<HuiBadge>(R.id.epa_protocol_event_status).text = status
        // Badge type 2 for successful events, 3 otherwise
        requireView().findViewById<HuiBadge>(R.id.epa_protocol_event_status).setType(if (event.isSuccess) 2 else 3)

        // The link appears only for two or more documents. For example, with 3 documents it is
        // VISIBLE and the object name row below is skipped; with 1 or 0 documents it is GONE.
        requireView().findViewById<View>(R.id.epa_protocol_detail_multiple_documents).visibility =
            if (event.documents.size > 1) View.VISIBLE else View.GONE

        // The container is cleared first because autoRun can call showEvent again. Without this,
        // every rerun would append a second set of rows.
        requireView().findViewById<LinearLayout>(R.id.epa_protocol_event_container).removeAllViews()

        // The object name row is shown only when there is at most one document; with more
        // documents the link list takes its place.
        if (event.documents.size <= 1) {
            addDetailRow(R.string.epa_protocol_detail_object_name, event.objectName)
        }
        // Rows are appended in call order, so the order of these calls is the order shown on
        // screen.
        addDetailRow(R.string.epa_protocol_detail_object_id, event.objectID)
        addDetailRow(R.string.epa_protocol_detail_user_name, event.userName)
        addDetailRow(R.string.epa_protocol_list_id_des_bearbeiters, event.userID)
        addDetailRow(R.string.epa_protocol_detail_device_id, event.deviceName)
        addDetailRow(R.string.epa_protocol_detail_provider_name, event.providerName)
        addDetailRow(R.string.epa_protocol_details_info_title7, event.homeCommunityID)
        addDetailRow(R.string.epa_protocol_details_info_title8, event.accessEnvironment)
    }

    private fun showEventHeader(event: EventDataEntity) {
        val headerView = requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView)

        // The cast throws if the fragment is not hosted in an AppCompatActivity or is detached,
        // when activity is null.
        headerView.setupToolbar(activity as AppCompatActivity)
        requireView().findViewById<HuiActionHeaderViewFrame>(R.id.frameView).setupHeader(
            title = event.title,
            description = event.displayDatetime,
            popupItems = listOf(
                EgaPopupMenu.Item(
                    textRes = R.string.epa_popup_menu_item_save,
                    iconRes = R.drawable.epa_ic_save_pdf
                )
            ),
            popupItemClickListener = { item ->
                when (item.iconRes) {
                    // Menu items are matched by icon resource rather than text. The save item
                    // starts an export with type OPEN; any other item does nothing.
                    R.drawable.epa_ic_save_pdf -> {
                        state.onExportDocumentClicked(DocumentExportType.OPEN)
                    }
                    else -> {
                    }
                }
            }
        )
    }

    private fun addDetailRow(titleResId: Int, subTitle: String?) {
        // Throws if the fragment has no context, for example when called while detached.
        val ctx = context ?: throw IllegalArgumentException("Context is null.")

        val row = EgaDetailViewTextRow(ctx).apply {
            setTitle(titleResId)
            setValueOrHide(subTitle)
            // The same horizontal and vertical padding from dimension resources is applied to both
            // sides of every row.
            val padHorizontal =
                this.resources.getDimensionPixelSize(R.dimen.epa_protocol_detail_info_text_horizontal_padding)
            val padVertical =
                this.resources.getDimensionPixelSize(R.dimen.epa_protocol_detail_info_text_vertical_padding)

            setPadding(padHorizontal, padVertical, padHorizontal, padVertical)
        }
        requireView().findViewById<LinearLayout>(R.id.epa_protocol_event_container).addView(row)
    }

    /**
     * The qualified super picks DocumentExportEventsMixin's implementation for each of these
     * callbacks, so export and permission results are handled by the mixin.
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
