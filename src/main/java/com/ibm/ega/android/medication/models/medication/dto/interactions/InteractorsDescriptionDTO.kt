/*
 * Names the parties of one interaction; every field is nullable, so any subset may be absent.
 */
package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

data class InteractorsDescriptionDTO(
    val drug1: DrugInteractorDTO?,
    val drug2: DrugInteractorDTO?,
    val drug: DrugInteractorDTO?,
    val food: FoodInteractorDTO?,
    val gene: GeneInteractorDTO?) : KeepFields
