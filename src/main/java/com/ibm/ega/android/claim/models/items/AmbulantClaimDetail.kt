package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.Item

/**
 * Domain model of a claim item entry, delegating to the wrapped [Item].
 * */
data class AmbulantClaimDetail(private val item: Item) : Item by item {

    /**
     * Only the first coding's code is used; null for no service or an empty coding list.
     */
    val chargedItem: String?
        get() = service?.coding?.firstOrNull()?.code

    val serviceType: String?
        get() = service?.text

    /**
     * Null only when quantity is absent.
     */
    val treatmentCount: String?
        get() = quantity?.let { it.value.toString() }

}
