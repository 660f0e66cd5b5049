package com.ibm.epa.client.model.authentication

/**
 * DebugKeyPairAuthenticationData
 *
 * @property pkcs12KeyPair Key pair in PKCS12 format
 * @property password Password for the PKCS12 key pair
 * @property insurantId Insurant ID (KVNR)
 * @property institutionId Name of the institution
 * @property recordId Name of the record
 */
data class DebugKeyPairAuthenticationData(
    val pkcs12KeyPair: String?,
    val password: String?,
    val insurantId: String?,
    val institutionId: String?,
    val recordId: String?,
) : AuthenticationData()
