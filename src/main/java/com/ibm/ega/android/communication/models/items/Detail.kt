/*
 * Plain holder for one numbered service line and its net amount.
 */
package com.ibm.ega.android.communication.models.items

data class Detail(
    val sequence: Int?,
    val service: CodeableConcept?,
    val net: Money?
)
