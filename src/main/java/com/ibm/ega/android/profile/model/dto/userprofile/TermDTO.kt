/*
 * Immutable holder for an optional version string and its text.
 */
package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.health.common.annotations.KeepFields

data class TermDTO(
    val version: String?,
    val text: String?
) : KeepFields
