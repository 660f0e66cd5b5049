/*
 * Groups referenced entries under an optional code and a title, both empty by default.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.Reference

data class Section(
    val code: SectionCodeableConcept? = null,
    val title: String = "",
    val entry: List<Reference> = emptyList()
)
