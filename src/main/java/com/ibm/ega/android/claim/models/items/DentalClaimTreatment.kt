/*
 * Holds one charged dental treatment; every field, including the net Money, may be null.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.Money

data class DentalClaimTreatment(
    val chargedItem: String?,
    val serviceType: String?,
    val treatmentCount: String?,
    val net: Money?
)
