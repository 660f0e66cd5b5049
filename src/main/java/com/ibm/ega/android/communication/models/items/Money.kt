/*
 * Pairs an amount with an optional currency and precomputes its display text once.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.mapper.toDisplayableFormat

import java.math.BigDecimal

data class Money(
        val value: BigDecimal,
        val currency: String?
) {
    val text: String = toDisplayableFormat()
}
