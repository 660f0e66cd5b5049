package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/** Wrapper of the extensions of a list entry. */
data class ExtensionEntryDTO(
    @Encrypted
    val extension: List<ExtensionDTO>?
) : KeepFields
