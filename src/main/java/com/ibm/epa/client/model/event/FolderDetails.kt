/*
 * Serializable data class for folder event details whose init block throws ClientErrorException
 * unconditionally, so every constructor call fails and no instance is ever returned to callers.
 */
package com.ibm.epa.client.model.event

import com.ibm.epa.client.model.document.FolderCode
import com.ibm.epa.client.model.error.ClientErrorException

import java.io.Serializable

import org.threeten.bp.Instant

/**
 * folder event details
 */
data class FolderDetails @Throws(ClientErrorException::class) constructor(val folderCodes: List<FolderCode>?,
                         val uniqueId: String?,
                         val title: String?,
                         val lastUpdateTime: Instant?): Serializable {
    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
