/*
 * Bottom sheet that titles itself from the SelectionType in its arguments and hosts a
 * SelectionFragment as its content. When the activity is created it sets the title, the header and
 * close-button descriptions and hides the action button. It then hands its own arguments bundle to
 * a new SelectionFragment placed in the sheet's content container. HEALTH_CARE_FACILITY gets its
 * own header and close-button texts, while every other type reuses the title for both.
 */
package com.ibm.health.epa.ui.document.upload.selection

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class SelectionBottomSheet : HuiBottomSheetFragment() {

    companion object {
        enum class SelectionType {
            CLASS,
            TYPE,
            LANGUAGE,
            HEALTH_CARE_FACILITY,
            PRACTICE_SETTING,
            EVENT_LIST,
            AUTHOR_ROLE,
            AUTHOR_SPECIALITY,
        }

        /**
         * Bundle keys shared with SelectionFragment: SELECTION_TYPE holds a SelectionType, and
         * SELECTED_ITEM holds the display text of the current choice, which is used to preselect
         * it.
         */
        const val SELECTED_ITEM = "SELECTED_ITEM"
        const val SELECTION_TYPE = "SELECTION_TYPE"
    }

    /**
     * Only HEALTH_CARE_FACILITY gets a dedicated close label; every other type falls back to its
     * title text.
     */
    private fun closeButtonDescription(): String =
        when (selectionType) {
            SelectionType.HEALTH_CARE_FACILITY -> getString(R.string.epa_popup_close_button_label_accessibility)
            else -> resolveTitle()
        }

    private fun headerDescription(): String =
        when (selectionType) {
            SelectionType.HEALTH_CARE_FACILITY -> getString(R.string.epa_select_praxis_type_popup_title)
            else -> resolveTitle()
        }

    /**
     * Reads the bundle again on each access, and the cast throws if SELECTION_TYPE is missing, so
     * the sheet must be created with that argument set.
     */
    private val selectionType: SelectionType
        get() = arguments?.getSerializable(SELECTION_TYPE) as SelectionType

    /**
     * The when covers every enum constant, so it needs no else branch and fails to compile if a
     * constant is added without a title.
     */
    private fun resolveTitle(): String =
        when (selectionType) {
            SelectionType.CLASS -> getString(R.string.epa_choose_type_of_document_popup_title)
            SelectionType.TYPE -> getString(R.string.epa_document_details_info_item_choose_document_type)
            SelectionType.LANGUAGE -> getString(R.string.epa_document_details_info_item_choose_document_type)
            SelectionType.HEALTH_CARE_FACILITY -> getString(R.string.epa_choose_document_upload_author_add_institution)
            SelectionType.PRACTICE_SETTING -> getString(R.string.epa_choose_document_upload_source_practice)
            SelectionType.EVENT_LIST -> getString(R.string.epa_document_source_event_code_select)
            SelectionType.AUTHOR_ROLE -> getString(R.string.epa_document_upload_author_add_role_hint)
            SelectionType.AUTHOR_SPECIALITY -> getString(R.string.epa_document_upload_author_add_subject_hint)
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These calls are made after super.onActivityCreated, so they run only once the base sheet
        // has finished its own setup.
        configureTopView(resolveTitle())
        setHeaderDescription(headerDescription())
        setCloseButtonDescription(closeButtonDescription())
        setActionButtonVisibility(false)
        val fragment = SelectionFragment()
        // Passing the same bundle lets the fragment read the identical SELECTION_TYPE and
        // SELECTED_ITEM values.
        fragment.arguments = arguments
        // replace removes any fragment already in the content container instead of adding a second
        // list on top of it.
        childFragmentManager.beginTransaction()
            .replace(R.id.ega_hui_bottom_sheet_content, fragment, "DOCUMENT_UPLOAD_TYPE_FRAGMENT")
            .commit()
    }
}
