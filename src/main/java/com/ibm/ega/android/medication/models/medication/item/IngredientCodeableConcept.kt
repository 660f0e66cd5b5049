package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * Wrapper class for ingredient Code Data Class
 *
 */
data class IngredientCodeableConcept(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept
