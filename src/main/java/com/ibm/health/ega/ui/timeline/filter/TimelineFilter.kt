/*
 * Enumerates timeline filters, each with a title string resource and a list of TimelineTypes it
 * matches. buildQuery turns that list into type filters on a PaginatingFilterQueryBuilder, and
 * contains checks an item's type against the same list in memory. identity exposes the constant
 * name, which fromName maps back to the enum value.
 */
package com.ibm.health.ega.ui.timeline.filter

import androidx.annotation.StringRes
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingFilterQueryBuilder
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.health.common.annotations.KeepFields
import com.ibm.health.ega.ui.R
import com.ibm.health.engine.util.orHealthConnectText

enum class TimelineFilter(
    @StringRes val titleStringRes: Int
) : PaginatingFilter<TimelineItem>, KeepFields {
    ALL(
        R.string.ega_tab_timeline_title
    ),
    MEDICAL_CASE(
        R.string.ega_cases_label
    ),
    MEDICAL_ID(
        R.string.ega_medical_id_header_title
    ),
    PRACTITIONER(
        R.string.ega_tab_doctors_title
    ),
    IMMUNIZATION(
        R.string.ega_tab_immunization_title
    ),
    MEDICATION(
        R.string.ega_tab_medication_title
    ),
    CHECKUP(
        R.string.ega_tab_procedure_title
    ),
    /**
     * The title is resolved by orHealthConnectText when the enum class initializes, so it stays
     * fixed afterwards.
     */
    DOCUMENT(
        orHealthConnectText(
            string = R.string.ega_tab_document_title,
            alternativeString = R.string.ega_tab_document_title_2021
        )
    ),
    APPOINTMENT(
        R.string.ega_tab_appointment_title
    );

    override fun buildQuery(queryBuilder: PaginatingFilterQueryBuilder) {
        // One addTypeFilter call per type: APPOINTMENT adds four, while filters with an empty list
        // add none.
        timelineTypes().forEach { queryBuilder.addTypeFilter(it.toRawType()) }
    }

    override fun identity(): String = this.name


    override fun contains(value: TimelineItem): Boolean {
        val timelineTypes = timelineTypes()

        // An empty type list means the filter accepts every item
        return timelineTypes.isEmpty() || timelineTypes.contains(value.type)
    }

    private fun timelineTypes(): List<TimelineType> {
        return when (this) {
            ALL -> emptyList()
            // These filters, like ALL and CHECKUP, name no specific type, so contains accepts
            // every item.
            MEDICAL_CASE, MEDICAL_ID, PRACTITIONER -> emptyList()
            IMMUNIZATION -> listOf(TimelineType.Immunization)
            MEDICATION -> listOf(TimelineType.Medication)
            CHECKUP -> emptyList()
            DOCUMENT -> listOf(TimelineType.Document, TimelineType.KvConnectWrapper)
            APPOINTMENT -> listOf(
                TimelineType.Appointment,
                TimelineType.Encounter,
                TimelineType.DentalEncounter,
                TimelineType.HospitalEncounter
            )
        }
    }

    companion object {

        fun fromName(name: String): TimelineFilter {
            // Matching is exact and case-sensitive; an unknown name throws IllegalStateException
            // instead of returning null.
            return values().firstOrNull { it.name == name } ?: throw IllegalStateException("Unknown filter $name")
        }
    }
}
