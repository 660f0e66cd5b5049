/*
 * Identifies a permission's subject by id and display name; certificates live outside the primary
 * constructor, so generated equals, hashCode and copy ignore them.
 */
package com.ibm.epa.client.model.permission

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

data class PermissionSubject(
    val id: String?,
    val displayName: String?
) : Serializable {

    @JsonProperty("certificates")
    internal var certificates: List<ByteArray>? = null
        private set

    constructor(
        id: String?,
        displayName: String?,
        certificates: List<ByteArray>?
    ) : this(id, displayName) {
        this.certificates = certificates
    }
}
