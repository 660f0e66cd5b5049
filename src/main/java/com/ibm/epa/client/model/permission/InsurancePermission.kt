/*
 * Wraps an insurance directory entry as a permission, but its init block throws
 * ClientErrorException, so every construction fails.
 */
package com.ibm.epa.client.model.permission

import com.ibm.epa.client.model.error.ClientErrorException

import java.io.Serializable

data class InsurancePermission @Throws(ClientErrorException::class)
constructor(
    val insurance: DirectoryServiceEntry?
) : AbstractPermission(null), Serializable {
    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
