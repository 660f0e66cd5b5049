/*
 * Holds optional code, display and text strings, all nullable and without defaults.
 */
package com.ibm.ega.android.communication.models.items

data class TermInfo(
    val code: String?,
    val display: String?,
    val text: String?
)
