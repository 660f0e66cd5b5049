/*
 * Holds a hospitalization's admission source as a nullable coded concept.
 */
package com.ibm.ega.encounter.models.encounter.item

import com.ibm.ega.android.communication.models.items.CodeableConcept

data class Hospitalization(
    val admitSource: CodeableConcept?
)
