package com.ibm.ega.android.practitioner.models.dto

import com.ibm.health.common.annotations.KeepFields
import java.util.Date

/**
 * Plain (unencrypted) answer of the practitioner detail service.
 * @property entry the practitioner's details
 */
data class PractitionerDetailWrapperDTOPlain(
    val entry: PractitionerDetailDTOPlain?
) : KeepFields

/**
 * Plain details of a practitioner or facility, as the detail service sends them.
 */
data class PractitionerDetailDTOPlain(
    val id: String?,
    val type: String?,
    val salutation: String?,
    val title: String?,
    val firstname: String?,
    val lastname: String?,
    val organizationName: String?,
    val street: String?,
    val zipCode: String?,
    val place: String?,
    val geoLat: String?,
    val geoLong: String?,
    val areaCodePhone: String?,
    val phone1: String?,
    val phone2: String?,
    val emailFeedback: String?,
    val homepage1: String?,
    val homepage2: String?,
    val surgeryHours: SurgeryHoursDTOPlain?,
    val permanentlyClosed: Boolean,
    val updated: Date?
) : KeepFields

/**
 * Surgery hours: free text and the opening hours of each day.
 */
data class SurgeryHoursDTOPlain(
    val additional: String?,
    val dayList: List<SurgeryDayDTOPlain>?
) : KeepFields
