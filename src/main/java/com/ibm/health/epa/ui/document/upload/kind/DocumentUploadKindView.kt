/*
 * Contract between DocumentUploadKindPresenter and its form. The presenter reads the starting
 * entity and the field values here, and pushes values, titles and button state back.
 */
package com.ibm.health.epa.ui.document.upload.kind

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.mapper.UploadDocumentKindEntity
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator

interface DocumentUploadKindView : BaseEvents {
    /**
     * Nullable, so the presenter's popup calls are skipped when it is absent.
     */
    val documentPopupNavigator: DocumentPopupNavigator?
    val entity: UploadDocumentKindEntity

    var selectedClass: String
    var selectedType: String
    var selectedLanguage: String

    fun onKindEntityConfirmed(documentKindEntity: UploadDocumentKindEntity)

    fun setSelectedClassTitle(titleRes: Int)
    fun setSelectedTypeTitle(titleRes: Int)
    fun setSelectedLanguageTitle(titleRes: Int)
    fun setActionButtonEnable(isEnable: Boolean)
}
