/*
 * Declares the contract for an author-entry screen: editable name, contact, speciality and role
 * fields, plus hooks to retitle the role and speciality fields, toggle the action button, show
 * dialogs and report a finished author.
 */
package com.ibm.health.epa.ui.document.upload.author

import androidx.annotation.StringRes
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.mapper.UploadDocumentAuthorEntity
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import com.ibm.health.ui.dialog.EgaDialog

interface AddAuthorView : BaseEvents {

    val documentPopupNavigator: DocumentPopupNavigator

    var givenName: String?

    var familyName: String?

    var title: String?

    var institution: String?

    var phoneNumber: String?

    var email: String?

    var speciality: String?

    var role: String?

    fun setRoleTitle(@StringRes titleRes: Int)

    fun setSpecialityTitle(@StringRes titleRes: Int)

    fun setActionButtonEnable(isEnable: Boolean)

    fun showDialog(model: EgaDialog)

    /**
     * Receives the completed author entity once the author has been fully entered.
     */
    fun onAuthorConfigured(uploadDocumentAuthorEntity: UploadDocumentAuthorEntity)
}
