/*
 * Pairs optional text with an optional money amount for a claim detail.
 */
package com.ibm.ega.android.communication.models.items

data class MedicationClaimDetail(
    val text: String?,
    val money: Money?
)
