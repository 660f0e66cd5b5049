/*
 * Holds one usage context entry, in which every part, including its code, may be null.
 */
package com.ibm.ega.android.communication.models.items

data class UsageContext(
    val code: Coding?,
    val value: UsageValue?,
    val range: Range?,
    val quantity: Quantity?
)
