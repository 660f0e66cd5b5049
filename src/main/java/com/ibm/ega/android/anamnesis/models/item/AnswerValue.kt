/*
 * One answer value; its four typed fields are nullable and default to null.
 */
package com.ibm.ega.android.anamnesis.models.item

import com.ibm.ega.android.communication.models.items.Coding
import org.threeten.bp.ZonedDateTime

data class AnswerValue(
    val valueString: String? = null,
    val valueCoding: List<Coding>? = null,
    val valueDate: ZonedDateTime? = null,
    val valueBoolean: Boolean? = null
)
