/*
 * Pairs a required birthday and gender as criteria for filtering activity definitions.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.common.model.Gender
import org.threeten.bp.LocalDate

data class ActivityDefinitionFilter(
    val birthday: LocalDate,
    val gender: Gender
)
