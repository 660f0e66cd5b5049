/*
 * Holds the add-author form logic apart from Android views. It keeps the chosen role and
 * speciality across view rebinds, updates picker values and titles, and enables the action button
 * based on the institution. On submit it builds an UploadDocumentAuthorEntity. Every view access
 * goes through the nullable view, so calls made while unbound do nothing. On bind, a role that was
 * never set takes the provider's default author role.
 */
package com.ibm.health.epa.ui.document.upload.author

import androidx.core.util.PatternsCompat
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.upload.selection.SelectionBottomSheet
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider

class AddAuthorPresenter(
    private val defaultEntityProvider: UploadDocumentDefaultEntityProvider,
) : BasePresenter<AddAuthorView>() {

    /**
     * These presenter copies survive unbind. Null means never set, while "" means cleared by the
     * user.
     */
    private var role: String? = null
    private var speciality: String? = null

    // An empty e-mail is allowed; otherwise it has to match the e-mail pattern.
    private fun isEmailValid(): Boolean {
        return view?.email.trimToNull()?.let(PatternsCompat.EMAIL_ADDRESS::matcher)?.matches() ?: true
    }

    private fun String?.trimToNull(): String? {
        return if (isNullOrBlank()) null else trim()
    }

    /**
     * Null or blank values show the subject hint title, and any non-blank value shows the primary
     * label.
     */
    private fun updateSpeciality(newValue: String?) {
        speciality = newValue
        view?.let { view ->
            view.speciality = newValue
            view.setSpecialityTitle(
                if (newValue.isNullOrBlank()) R.string.epa_document_upload_author_add_subject_hint
                else R.string.epa_add_an_author_speciality_primary_label
            )
        }
    }

    fun clearRole() {
        // Clearing stores "" rather than null, so afterBind does not reapply the default role.
        updateRole("")
    }

    fun clearSpeciality() {
        updateSpeciality("")
    }

    /**
     * Other or null selection types are ignored. A null item stores null, so the next bind
     * restores the default role.
     */
    fun newItemSelected(selectionType: SelectionBottomSheet.Companion.SelectionType?, selectedItem: String?) {
        when (selectionType) {
            SelectionBottomSheet.Companion.SelectionType.AUTHOR_SPECIALITY -> updateSpeciality(selectedItem)
            SelectionBottomSheet.Companion.SelectionType.AUTHOR_ROLE -> updateRole(selectedItem)
            else -> {}
        }
    }

    fun onActionButtonClicked() {
        if (isEmailValid()) {
            submitAuthor()
        } else {
            view?.showDialog(
                EpaDialogHelper.getNotValidEmailDialog(
                    R.string.epa_change_email_not_valid_dialog_title,
                    R.string.epa_change_email_not_valid_dialog_text
                )
            )
        }
    }

    fun onInputDataChanged() {
        // Enabled only for a non-blank institution; for example "  " keeps the button disabled.
        view?.institution.run {
            val isValidData: Boolean = !isNullOrBlank()

            view?.setActionButtonEnable(isValidData)
        }
    }

    fun showRolePopup() {
        val view: AddAuthorView = view ?: return

        // The current picker value is passed with the selection type, or "" when it is null.
        view.documentPopupNavigator?.openSelectionPopup(
            SelectionBottomSheet.Companion.SelectionType.AUTHOR_ROLE,
            view.role.orEmpty(),
        )
    }

    fun showSpecialityPopup() {
        val view: AddAuthorView = view ?: return

        view.documentPopupNavigator?.openSelectionPopup(
            SelectionBottomSheet.Companion.SelectionType.AUTHOR_SPECIALITY,
            view.speciality.orEmpty(),
        )
    }

    /**
     * Institution is only trimmed, so it stays non-null and may be empty. Every other field
     * becomes null when blank.
     */
    private fun submitAuthor() {
        view?.let { view ->
            view.onAuthorConfigured(
                UploadDocumentAuthorEntity(
                    institution = view.institution.orEmpty().trim(),
                    title = view.title.trimToNull(),
                    givenName = view.givenName.trimToNull(),
                    familyName = view.familyName.trimToNull(),
                    role = view.role.trimToNull(),
                    speciality = view.speciality.trimToNull(),
                    phoneNumber = view.phoneNumber.trimToNull(),
                    email = view.email.trimToNull(),
                )
            )
        }
    }

    override fun afterBind(view: AddAuthorView) {
        // Only a role that was never set receives the default, and a cleared role ("") stays
        // cleared.
        if (role == null) {
            role = defaultEntityProvider.getDefaultAuthorRole().displayName
        }

        // Pushing both values again restores the picker values and titles after the view was
        // recreated while the presenter survived.
        updateRole(role.orEmpty())
        updateSpeciality(speciality.orEmpty())
    }

    private fun updateRole(newValue: String?) {
        role = newValue
        view?.let { view ->
            view.role = newValue
            view.setRoleTitle(
                if (newValue.isNullOrBlank()) R.string.epa_document_upload_author_add_role_hint
                else R.string.epa_add_an_author_role_primary_label
            )
        }
    }
}
