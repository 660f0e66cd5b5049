/*
 * Data class for a representative permission whose constructor always throws ClientErrorException,
 * so no instance can be created.
 */
package com.ibm.epa.client.model.permission

import com.ibm.epa.client.model.error.ClientErrorException

import java.io.Serializable

data class RepresentativePermission(
    val representative: Representative?
) : AbstractPermission(null), Serializable {
    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
