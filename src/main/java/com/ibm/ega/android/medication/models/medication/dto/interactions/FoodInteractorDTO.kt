package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

/**
 * A food on one side of an interaction; it has only a name.
 */
data class FoodInteractorDTO(val foodName: String) : KeepFields
