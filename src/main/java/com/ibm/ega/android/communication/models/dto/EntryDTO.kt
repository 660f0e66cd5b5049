package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/** One entry of a list: a reference to its item. */
data class EntryDTO(
    @Encrypted
    val item: ReferenceDTO?
) : KeepFields
