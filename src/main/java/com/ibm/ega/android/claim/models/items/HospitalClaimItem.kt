/*
 * Exposes a wrapped Item through delegation; as a plain class, its equality is by reference.
 */
package com.ibm.ega.android.claim.models.items

import com.ibm.ega.android.communication.models.items.Item

class HospitalClaimItem(
    val item: Item
) : Item by item
