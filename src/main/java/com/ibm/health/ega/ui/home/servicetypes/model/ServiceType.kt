/*
 * Pairs each service type with a string resource id for its title and a drawable resource id for
 * its icon. Each subtype is a singleton object, so these ids are fixed once per process.
 */
package com.ibm.health.ega.ui.home.servicetypes.model

import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.orHealthConnectText

sealed class ServiceType(
    val title: Int,
    val drawable: Int
) {
    object Immunization : ServiceType(
        title = R.string.ega_icon_immunization_title,
        drawable = R.drawable.ega_common_ic_immunization
    )

    object Medication : ServiceType(
        title = R.string.ega_icon_medication_title,
        drawable = R.drawable.ega_common_ic_medication
    )

    /**
     * The title goes through orHealthConnectText with two string ids. As a property of an object,
     * it is computed once, when Document is first accessed, and is not re-evaluated later.
     */
    object Document : ServiceType(
        title = R.string.ega_icon_document_title.orHealthConnectText(R.string.ega_icon_document_title_2021),
        drawable = R.drawable.ega_common_ic_document
    )

    object Appointment : ServiceType(
        title = R.string.ega_icon_appointment_title,
        drawable = R.drawable.ega_common_ic_appointment
    )

    object Checkup : ServiceType(
        title = R.string.ega_icon_procedure_title,
        drawable = R.drawable.ega_common_ic_checkup
    )

    object Dental : ServiceType(
        title = R.string.ega_icon_tooth_title,
        drawable = R.drawable.ega_common_ic_dentist
    )

    object MedicalCase : ServiceType(
        title = R.string.ega_icon_cases_title,
        drawable = R.drawable.ega_case
    )
}
