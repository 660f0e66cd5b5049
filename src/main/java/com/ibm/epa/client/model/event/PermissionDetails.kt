package com.ibm.epa.client.model.event

import com.ibm.epa.client.model.document.DocumentCategory
import com.ibm.epa.client.model.error.ClientErrorException
import com.ibm.epa.client.model.permission.AccessLevel

import java.io.Serializable

/**
 * permission event details
 *
 * @param authorizedId unique identifier of the authorized party.
 * @param authorizedName name of the authorized party.
 * @param oldAccessLevel old access level.
 * @param newAccessLevel new access level.
 * @param categories changes done to document category permissions.
 * @param whitelist changes done to WL permissions.
 * @param blacklist changes done to BL permissions.
 */
data class PermissionDetails @Throws(ClientErrorException::class) constructor(val authorizedId: String?,
                             val authorizedName: String?,
                             val oldAccessLevel: AccessLevel?,
                             val newAccessLevel: AccessLevel?,
                             val categories: ChangeSet<DocumentCategory>?,
                             val whitelist: ChangeSet<String>?,
                             val blacklist: ChangeSet<String>?): Serializable {
    /**
     * Throws ClientErrorException for every argument set, even all nulls, so the properties above
     * are never readable; Serializable and data-class members cannot be reached on a live
     * instance.
     */
    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
