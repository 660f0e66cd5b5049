package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

/** A DTO that carries the server id of its resource. */
interface IdentifierDTOProvider : KeepFields {
    val id: String?
}
