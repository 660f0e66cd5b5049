/*
 * Value object holding one open-source library's title, version and description.
 */
package com.ibm.health.contract.components

import com.ibm.health.common.annotations.KeepFields

data class OpenSourceLibraryEntry(
    val title: String,
    val version: String,
    val description: String
) : KeepFields
