/*
 * Carries one vaccine code with its immunization status and a due date that may be absent.
 */
package com.ibm.ega.immunization.models.groupcode.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import org.threeten.bp.LocalDate

data class ImmunizationStatusItem(
    val immunizationStatus: ImmunizationStatus,
    val vaccineCode : CodeableConcept,
    val dueDate: LocalDate?
)
