/*
 * Contract that the presenter drives. It exposes the form fields the presenter reads and writes,
 * and the starting entity read on first bind. It also provides a navigator for pickers, plus
 * callbacks for titles, button state and confirmation.
 */
package com.ibm.health.epa.ui.document.upload.source

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.epa.ui.document.mapper.UploadDocumentSourceEntity
import com.ibm.health.epa.ui.document.navigator.DocumentPopupNavigator
import org.threeten.bp.ZonedDateTime

interface DocumentUploadSourceView : BaseEvents {

    var selectedHealthCareFacilityTypeCode: String
    var selectedPracticeSettingCode: String
    /**
     * Nullable, unlike the other two codes, though the presenter only ever writes strings here.
     */
    var selectedEventCodeList: String?
    val entity: UploadDocumentSourceEntity?
    var startTime: ZonedDateTime?
    var endTime: ZonedDateTime?

    fun onSourceEntityConfirmed(sourceEntity: UploadDocumentSourceEntity)

    val documentPopupNavigator: DocumentPopupNavigator?

    fun setActionButtonEnable(isEnable: Boolean)

    fun setHealthCareFacilityTypeCodeTitle(titleRes: Int)

    fun setPracticeSettingCodeTitle(titleRes: Int)

    fun setEventCodeListTitle(titleRes: Int)
}
