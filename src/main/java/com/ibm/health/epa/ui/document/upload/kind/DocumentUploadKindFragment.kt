/*
 * Form fragment for choosing a document's class, type and language, driven by
 * DocumentUploadKindPresenter. Tapping a picker asks the presenter to open a selection popup, and
 * results come back through onNewItemSelected. The presenter then writes them through the selected
 * properties and title setters, which set the picker fields' subtitles and titles. The presenter
 * is bound in onStart and unbound in onStop, so it reaches the view only while the view exists.
 * The action button confirms the entity, which is delivered by popping the navigation stack back
 * to a DocumentKindEntityListener.
 */
package com.ibm.health.epa.ui.document.upload.kind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ibm.health.common.navigation.android.findNavigator
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BaseFragment
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.upload.selection.SelectedItemListener
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.ui.HuiFsPickerField
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class DocumentUploadKindFragment :
    BaseFragment(),
    HuiBottomSheetDelegate,
    DocumentUploadKindView,
    SelectedItemListener {

    /**
     * Resolved lazily on first use, because it needs the navigator found from this fragment.
     */
    override val documentPopupNavigator by lazy { baseEpaDeps.navigators.documentPopupNavigator(findNavigator()) }

    /**
     * Created once per fragment instance, so the presenter and the entity it edits outlast
     * stop/start cycles.
     */
    private val presenter by lazy { DocumentUploadKindPresenter(baseEpaDeps.document.languagesProvider()) }

    /**
     * Read from the arguments on each access; with no KIND_ENTITY argument a new default entity is
     * returned. The presenter reads it only on its first bind.
     */
    override val entity: UploadDocumentKindEntity
        get() = arguments?.getParcelable(DocumentUploadKindBottomSheet.KIND_ENTITY)
            ?: UploadDocumentKindEntity.default()

    /**
     * Backed by the picker field's subtitle; requireView throws if the view has not been created,
     * so this is only usable while the fragment has a view.
     */
    override var selectedClass: String
        get() = requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_class).subtitle
        set(value) {
            requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_class).subtitle = value
        }

    override var selectedType: String
        get() = requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_type).subtitle
        set(value) {
            requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_type).subtitle = value
        }

    override var selectedLanguage: String
        get() = requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_language).subtitle
        set(value) {
            requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_language).subtitle = value
        }

    override fun onActionButtonClicked(): Boolean {
        // Does nothing if the presenter has no entity yet.
        presenter.closeAndPassEntity()
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.epa_document_upload_type, container, false)

    // Pops back until a fragment that accepts the confirmed entity is reached.
    override fun onKindEntityConfirmed(documentKindEntity: UploadDocumentKindEntity) {
        // The predicate hands the entity to the first DocumentKindEntityListener it is given and
        // returns true for it; for any other fragment it returns false.
        findNavigator().popUntil {
            if (it is DocumentKindEntityListener) {
                it.onKindEntityConfirmed(documentKindEntity)
                true
            } else false
        }
    }

    override fun onNewItemSelected(selectionType: SelectionBottomSheet.Companion.SelectionType?, selectedItem: String) {
        presenter.newItemSelected(selectionType, selectedItem)
    }

    override fun onStart() {
        super.onStart()
        // Binding runs afterBind, which fills the fields from the entity and sets the button
        // state.
        presenter.bind(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_class)
            .setOnClickListener { presenter.showDocumentClassPopup() }

        requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_type)
            .setOnClickListener { presenter.showDocumentTypePopup() }

        requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_language)
            .setOnClickListener { presenter.showDocumentLanguagePopup() }
    }

    override fun setActionButtonEnable(isEnable: Boolean) {
        (parentFragment as? HuiBottomSheetFragment)?.setActionButtonEnabled(isEnable)
    }

    override fun setSelectedClassTitle(titleRes: Int) {
        // The title labels the field, while the subtitle holds the chosen value.
        requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_class)
            .title = getString(titleRes)
    }

    override fun setSelectedTypeTitle(titleRes: Int) {
        requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_type)
            .title = getString(titleRes)
    }

    override fun setSelectedLanguageTitle(titleRes: Int) {
        requireView().findViewById<HuiFsPickerField>(R.id.epa_document_upload_language)
            .title = getString(titleRes)
    }
}
