/*
 * Describes a representative by display name, email address and insurant id, but its init block
 * throws ClientErrorException, so construction always fails.
 */
package com.ibm.epa.client.model.permission

import com.ibm.epa.client.model.error.ClientErrorException

import java.io.Serializable

data class Representative @Throws(ClientErrorException::class)
constructor(
    val displayName: String?,
    val emailAddress: String?,
    val insurantId: String?
) : Serializable {

    init {
        throw ClientErrorException("EPA 2.0 functionality.")
    }
}
