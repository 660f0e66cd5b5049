package com.ibm.health.epa.ui.document.mapper

import android.os.Parcelable
import com.ibm.epa.client.model.document.Metadata
import kotlinx.parcelize.Parcelize
import org.threeten.bp.ZonedDateTime

/**
 * Holds data of the Block "SourceOfDocument"
 *
 * @property startTime The document's start time
 * @property endTime The document's end time
 * @property healthCareFacilityTypeCode The display name of the healthcare facility type code
 * @property eventCodeList The display names of the event codes
 * @property practiceSettingCode The display name of the practice setting code
 */
@Parcelize
data class UploadDocumentSourceEntity(
    var startTime: ZonedDateTime?,
    var endTime: ZonedDateTime?,
    var healthCareFacilityTypeCode: String,
    var eventCodeList: String?,
    var practiceSettingCode: String
) : Parcelable {

    /**
     * Two entities are equal only when both times and all three codes match; two null times count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UploadDocumentSourceEntity) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (healthCareFacilityTypeCode != other.healthCareFacilityTypeCode) return false
        if (eventCodeList != other.eventCodeList) return false
        if (practiceSettingCode != other.practiceSettingCode) return false
        return true
    }

    /**
     * Times start as null because no time range has been chosen yet. The codes, including the
     * nullable event code list, start from the Metadata defaults.
     */
    companion object {
        fun default() = UploadDocumentSourceEntity(
            startTime = null,
            endTime = null,
            healthCareFacilityTypeCode = Metadata.DEFAULT_HEALTHCARE_FACILITY_TYPE_CODE.displayName.orEmpty(),
            eventCodeList = Metadata.DEFAULT_EVENT_CODE.displayName,
            practiceSettingCode = Metadata.DEFAULT_PRACTICE_SETTING_CODE.displayName.orEmpty()
        )
    }
}
