/*
 * Holds the text of one set of terms with its version string.
 */
package com.ibm.ega.android.profile.model.item.userprofile

data class Term(
    val version: String,
    val text: String
)
