package com.ibm.ega.android.practitioner.models.dto

import com.ibm.health.common.annotations.KeepFields

/**
 * Opening hours of one day, e.g. title "Mo" with its hours.
 */
data class SurgeryDayDTOPlain(
    val title: String?,
    val hourList: List<SurgeryHourDTOPlain>?
) : KeepFields

/**
 * One end of an opening period: time ("morning"/"afternoon"), type ("from"/"till") and the clock label.
 */
data class SurgeryHourDTOPlain(
    val time: String?,
    val type: String?,
    val lbl: String?
) : KeepFields
