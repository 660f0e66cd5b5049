/*
 * Holds the state of one checkup as a StoreEntity: display texts, date and time, form flags and a
 * CheckupState. Every field has a default, so an instance can be built from any subset of values.
 * A shared companion definition fills activityDefinition when none is given, and CheckupMapper
 * builds instances from imported appointments.
 */
package com.ibm.health.ega.ui.checkup

import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.ActivityStatus
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Extension
import com.ibm.ega.android.communication.models.items.PeriodUnit
import com.ibm.ega.android.communication.models.items.Repeat
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.ega.android.communication.models.items.Topic
import com.ibm.ega.android.communication.models.items.UsageContext
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Immutable, so changes go through copy(). The nullable Booleans also have a third state, null.
 * Date and time stay null until set, and text fields start as empty strings.
 */
data class CheckupEntity(
    val identfier: String? = null,
    val localIdentifier: String = "",
    val title: String = "",
    val activityDefinition: ActivityDefinition = EMPTY_DEFINITION,
    val date: LocalDate? = null,
    val time: LocalTime? = null,
    val sponsor: String = "",
    val rhythm: String = "",
    val description: String = "",
    val practitioner: String? = null,
    val note: String? = null,
    val areMandatoryValuesSet: Boolean? = null,
    val optionalsShown: Boolean? = null,
    val checkupState: CheckupState = CheckupState.CREATE
) : StoreEntity {
    companion object {
        /**
         * A single coding reused by both TIMING and EMPTY_DEFINITION, so they share one instance.
         */
        private val CODEABLE_CONCEPT = CodeableConceptItem(
            listOf(
                Coding(
                    system = "system",
                    version = "version",
                    display = "display",
                    code = "code"
                )
            ),
            text = "text"
        )

        /**
         * Companion properties initialise in source order, so this must stay below
         * CODEABLE_CONCEPT and above EMPTY_DEFINITION, or it would read null.
         */
        private val TIMING = Timing(
            repeat = Repeat(
                3,
                1.0,
                PeriodUnit.DAY,
                1,
                listOf(LocalTime.of(9, 0)),
                listOf(DayOfWeek.MONDAY)
            ),
            code = CODEABLE_CONCEPT
        )
        /**
         * Public default for activityDefinition, with ACTIVE status and all lists empty.
         */
        val EMPTY_DEFINITION = ActivityDefinition(
            status = ActivityStatus.ACTIVE,
            url = "activity-definition-url",
            topics = listOf<Topic>(),
            title = "activity-definition-title",
            description = "activity-definition-description",
            timing = TIMING,
            usageContext = listOf<UsageContext>(),
            code = ActivityDefinitionCode(
                CODEABLE_CONCEPT
            ),
            extension = listOf<Extension>()
        )
    }
}
