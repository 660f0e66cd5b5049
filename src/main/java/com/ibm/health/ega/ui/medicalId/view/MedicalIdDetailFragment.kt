/*
 * Shows a person's medical ID: detail text rows, a list of emergency contacts and attached
 * documents, acting as the MedicalIdDetailView for MedicalIdDetailPresenter. Android calls onStart
 * before onResume, so the presenter is bound before refresh asks it to load, and it is unbound in
 * onStop. It loads again every time the screen resumes. The presenter reports back through the
 * setter, toggle and populate methods here. The header menu sends share to the presenter and edit
 * to a bottom sheet, and loading and error states switch child fragments against the main
 * container.
 */
package com.ibm.health.ega.ui.medicalId.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ibm.ega.document.file.FileType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseFragment
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewAdapter
import com.ibm.health.ega.ui.common.recyclerview.detailview.DetailViewPresentation
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.detail.DocumentDetailActivity
import com.ibm.health.ega.ui.features.EgaEmbeddedTab
import com.ibm.health.ega.ui.medicalId.edit.MedicalIdEditBottomSheet
import com.ibm.health.ui.HuiActionCard
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiAttachment
import com.ibm.health.ui.HuiTimelineErrorFragment
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.FileUtils
import com.ibm.health.ui.util.hideFragment
import com.ibm.health.ui.util.setAnimations
import com.ibm.health.ui.util.showFragment
import com.ibm.health.ui.util.toggleFragment
import java.io.File

class MedicalIdDetailFragment : BaseFragment(), MedicalIdDetailView, EgaEmbeddedTab {
    /**
     * Built lazily on first use, so egaDeps is read only once the fragment runs. Each fragment
     * keeps one presenter for its whole life.
     */
    private val presenter by lazy {
        MedicalIdDetailPresenter(
            egaDeps.medicalId.medicalIdAsPdfUseCase(),
            egaDeps.medicalId.medicalIdAndDocsAsPdfUseCase(),
            egaDeps.medicalId.medicalIdWithDocumentsUseCase(),
            egaDeps.document.interactor(),
            egaDeps.schedulerProvider
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ega_medical_id_detail_fragment, container, false)

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        // The presenter is unbound before super.onStop, so results that arrive after this point
        // are not delivered to a stopping view.
        presenter.unbind()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()

        requireView().findViewById<RecyclerView>(R.id.ega_medical_id_emergency_contact_fragment_recycler).run {
            layoutManager = LinearLayoutManager(activity)
            // The list starts empty and is filled later by displayEmergencyContacts. The error
            // row's retry reloads through the presenter.
            adapter = MedicalIdAdapter(emptyList()) { presenter.loadMedicalIdWithDocuments() }
        }

        // A tapped attachment opens the detail screen for its documentId.
        requireView().findViewById<HuiAttachment>(R.id.ega_medical_id_document_list).onClickListener = { attachment ->
            navigateToDocumentDetail(attachment.documentId)
        }
    }

    private fun setupHeader() {
        val menuItems = listOf(
            EgaPopupMenu.Item(R.string.ega_medical_id_share_label, R.drawable.ega_hui_ic_share),
            EgaPopupMenu.Item(R.string.ega_medical_id_edit_label, R.drawable.ega_ic_menu_edit)
        )
        val titleBar = requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medical_id_view_container)
        // Menu clicks are matched by the item's string resource. Any other item does nothing.
        titleBar.setupHeaderOnly(popupItems = menuItems, popupItemClickListener = {
            when (it.textRes) {
                R.string.ega_medical_id_share_label -> {
                    presenter.onShareButtonPressed()
                }
                R.string.ega_medical_id_edit_label -> {
                    showEditBottomSheet()
                }
            }
        })

        // Bottom View
        titleBar.setBottomView(requireView().findViewById(R.id.ega_medical_id_action_card))
        // The action card opens the same edit sheet as the edit menu item.
        requireView().findViewById<HuiActionCard>(R.id.ega_medical_id_action_card)
            .setOnClickListener(::onActionCardClick)
    }

    private fun showEditBottomSheet() {
        // Nothing happens if the fragment is not attached to an activity.
        val activity = activity ?: return
        // The tag lookup stops repeated taps from stacking a second sheet. The sheet is added over
        // the activity's content view and pushed onto the back stack, so Back removes it.
        if (activity.supportFragmentManager.findFragmentByTag(BOTTOM_SHEET_TAG) == null) {
            with(activity.supportFragmentManager.beginTransaction()) {
                addToBackStack(BOTTOM_SHEET_TAG)
                setAnimations()
                add(android.R.id.content, MedicalIdEditBottomSheet(), BOTTOM_SHEET_TAG)
                commit()
            }
        }
    }

    private fun onActionCardClick(view: View) {
        showEditBottomSheet()
    }

    /**
     * Exposes this fragment itself to the embedded-tab host.
     */
    override val fragment: Fragment = this

    override fun refresh() {
        presenter.loadMedicalIdWithDocuments()
    }

    override fun setAdditionalInformationValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_additional_information)
            .setValueOrHide(value)
    }

    override fun setAllergiesValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_allergies).setValueOrHide(value)
    }

    override fun setBloodTypeValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_blood_type).setValueOrHide(value)
    }

    override fun setChronicDiseasesValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_chroinc_disease)
            .setValueOrHide(value)
    }

    override fun setNameValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_name).setValueOrHide(value)
    }

    override fun setRemarksValue(value: String?) {
        requireView().findViewById<EgaDetailViewTextRow>(R.id.ega_medical_id_detail_remarks).setValueOrHide(value)
    }

    override fun displayEmergencyContacts(emergencyContacts: List<DetailViewPresentation>) {
        // Assumes the adapter set in onViewCreated is still attached to the list.
        val adapter = requireView().findViewById<RecyclerView>(R.id.ega_medical_id_emergency_contact_fragment_recycler)
            .adapter as DetailViewAdapter
        adapter.setData(emergencyContacts)
    }

    /**
     * Passing true shows the details container and hides the empty view. Passing false does the
     * reverse.
     */
    override fun hideDetailsSection(visible: Boolean) {
        requireView().findViewById<View>(R.id.ega_medical_id_details_container).visibility =
            if (visible) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.ega_medical_id_empty_view).visibility =
            if (visible) View.GONE else View.VISIBLE
    }

    override fun setLoading(isLoading: Boolean) {
        // The error fragment is hidden first so the loading state and the error state never show
        // at the same time.
        childFragmentManager.findFragmentById(R.id.ega_medicalid_timeline_error_fragment)?.let {
            hideFragment(it)
        }
        toggleFragment(
            isLoading,
            R.id.ega_loading_fragment_medical_id_view,
            requireView().findViewById(R.id.ega_medical_id_view_container)
        )
    }

    override fun toggleErrorScreen(errorScreenVisible: Boolean) {
        // This cast requires the error fragment to be in the layout, or it throws. The retry
        // action is set again on every call.
        val errorFragment = childFragmentManager.findFragmentById(R.id.ega_medicalid_timeline_error_fragment)
                as HuiTimelineErrorFragment
        errorFragment.action = { refresh() }
        if (errorScreenVisible) {
            showFragment(errorFragment)
        } else {
            hideFragment(errorFragment)
        }
        // The content container is shown exactly when the error screen is not.
        requireView().findViewById<View>(R.id.ega_medical_id_view_container).visibility =
            if (errorScreenVisible) View.GONE else View.VISIBLE
    }

    override fun setViewStageLayout(hasMedicalId: Boolean) {
        // The header menu is hidden when a medical ID exists and shown when none does.
        if (hasMedicalId)
            requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medical_id_view_container).setMenuVisibility(
                false
            )
        else
            requireView().findViewById<HuiActionHeaderViewFrame>(R.id.ega_medical_id_view_container).setMenuVisibility(
                true
            )
    }

    override fun toggleStageView(visibility: Boolean) {
        requireView().findViewById<View>(R.id.ega_medical_id_content_views).visibility =
            if (visibility) View.VISIBLE else View.GONE
    }

    override fun doRefresh() {
        refresh()
    }

    override fun navigateToDocumentDetail(documentIdentifier: String) {
        // If the fragment has no context, for example when detached, no navigation happens.
        context?.let { context ->
            startActivity(
                DocumentDetailActivity.createIntent(
                    documentId = documentIdentifier,
                    context = context
                )
            )
        }
    }

    override fun populateMedicalIdDocuments(documents: List<HuiAttachment.SlimAttachment>) {
        // The document title and document list are shown only when there is at least one document.
        requireView().findViewById<View>(R.id.ega_medical_id_document_list_title).visibility =
            if (documents.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.ega_medical_id_document_list).visibility =
            if (documents.isNotEmpty()) View.VISIBLE else View.GONE

        // This runs on every call, whether or not the list is empty.
        requireView().findViewById<HuiAttachment>(R.id.ega_medical_id_document_list).removeExtraTopSpacing()
        val bottomPadding = requireContext().resources.getDimension(R.dimen.ega_grid_fifteen).toInt()
        // The fifteen-grid bottom padding goes under whichever block ends the page. With
        // documents, the list gets it and the details container gets none. With no documents, the
        // details container gets it. Any document also hides the empty view.
        if (documents.isNotEmpty()) {

            requireView().findViewById<View>(R.id.ega_medical_id_empty_view).visibility = View.GONE

            requireView().findViewById<HuiAttachment>(R.id.ega_medical_id_document_list).run {
                setSlimAttachments(documents, true)
                setPadding(0, 0, 0, bottomPadding)
            }

            requireView().findViewById<LinearLayout>(R.id.ega_medical_id_details_container).run {
                setPadding(0, 0, 0, 0)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ega_medical_id_details_container).run {
                setPadding(0, 0, 0, bottomPadding)
            }
        }
    }

    override fun sharePdf(file: File) {
        // The file is shared through FileUtils, labelled with the PDF MIME type.
        FileUtils.shareFile(requireActivity(), file, FileType.PDF.mimeType)
    }

    companion object {
        /**
         * The same tag serves for the lookup, the back stack entry and the fragment tag in
         * showEditBottomSheet.
         */
        private const val BOTTOM_SHEET_TAG = "BottomSheet"

        fun newInstance() = MedicalIdDetailFragment()
    }
}
