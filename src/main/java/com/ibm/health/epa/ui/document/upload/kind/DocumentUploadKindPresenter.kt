/*
 * Holds the document kind entity being edited and keeps it in step with the form view. On first
 * bind it takes the entity from the view and pushes its class, type and language into the fields.
 * Each later selection updates both the entity and the matching field, then checks whether all
 * three fields are filled to enable the action button. Confirming hands the same entity back to
 * the view.
 */
package com.ibm.health.epa.ui.document.upload.kind

import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.LanguagesProvider
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet

class DocumentUploadKindPresenter(private val languagesProvider: LanguagesProvider) : BasePresenter<DocumentUploadKindView>() {

    /**
     * Set on first bind only, so edits survive an unbind and rebind of the same presenter; it is
     * null before any bind.
     */
    private var entity: UploadDocumentKindEntity? = null

    fun closeAndPassEntity() {
        entity?.let { view?.onKindEntityConfirmed(it) }
    }

    fun newItemSelected(selectionType: SelectionBottomSheet.Companion.SelectionType?, selectedItem: String) {
        when (selectionType) {
            SelectionBottomSheet.Companion.SelectionType.CLASS -> applyClass(selectedItem)
            SelectionBottomSheet.Companion.SelectionType.TYPE -> applyType(selectedItem)
            SelectionBottomSheet.Companion.SelectionType.LANGUAGE -> {
                // The field shows a language name while the entity stores a code, so the name is
                // converted through the provider before applyLanguage updates the view.
                entity?.languageCode = languagesProvider.getCodeByLanguage(selectedItem)
                applyLanguage(selectedItem)
            }
            else -> {}
        }
        // Runs for every selection, including null or unhandled types that changed nothing.
        view?.setActionButtonEnable(isFormValid())
    }

    fun showDocumentClassPopup() {
        view?.documentPopupNavigator?.openSelectionPopup(
            SelectionBottomSheet.Companion.SelectionType.CLASS,
            view?.selectedClass ?: ""
        )
    }

    fun showDocumentTypePopup() {
        view?.documentPopupNavigator?.openSelectionPopup(
            SelectionBottomSheet.Companion.SelectionType.TYPE,
            view?.selectedType ?: ""
        )
    }

    fun showDocumentLanguagePopup() {
        view?.documentPopupNavigator?.openSelectionPopup(
            SelectionBottomSheet.Companion.SelectionType.LANGUAGE,
            view?.selectedLanguage ?: ""
        )
    }

    /**
     * Checks the view's field values, not the entity. For example, class and type set but language
     * empty gives false. With no view bound the form counts as invalid.
     */
    private fun isFormValid(): Boolean = view?.let {
        it.selectedClass.isNotEmpty() && it.selectedType.isNotEmpty() && it.selectedLanguage.isNotEmpty()
    } ?: false

    private fun applyClass(type: String) {
        entity?.let { it.classCode = type }
        view?.let {
            // A blank class switches the label to its prompt form: "" gives the choose title,
            // while "X" gives the normal title.
            val titleStringResourceId =
                if (type.isNotBlank()) R.string.epa_type_of_document_popup_title
                else R.string.epa_choose_type_of_document_popup_title
            it.selectedClass = type
            it.setSelectedClassTitle(titleStringResourceId)
        }
    }

    private fun applyType(type: String) {
        entity?.let { it.typeCode = type }
        view?.let {
            val titleStringResourceId = if (type.isBlank()) R.string.epa_document_details_info_item_choose_document_type else R.string.epa_document_details_info_item_document_type
            it.selectedType = type
            it.setSelectedTypeTitle(titleStringResourceId)
        }
    }

    private fun applyLanguage(language: String) {
        view?.let {
            val titleStringResourceId = if (language.isNotBlank()) R.string.epa_document_details_info_item_language else R.string.epa_document_details_info_item_choose_document_type
            it.selectedLanguage = language
            it.setSelectedLanguageTitle(titleStringResourceId)
        }
    }

    override fun afterBind(view: DocumentUploadKindView) {
        if (entity == null) {
            entity = view.entity
        }
        entity?.let {
            applyClass(it.classCode)
            applyType(it.typeCode)
            // The entity holds a language code, so it is turned back into a name for the field.
            applyLanguage(languagesProvider.getLanguageByCode(it.languageCode))
        }
        view.setActionButtonEnable(isFormValid())
    }
}
