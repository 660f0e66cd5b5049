package com.ibm.epa.client.model.authentication

/**
 * SignatureServiceAuthenticationData
 *
 * @property hostname Hostname of the signature service
 * @property port Port of the signature service
 * @property signatureServiceToken Token for the signature service
 * @property insurantId Insurant ID (KVNR)
 * @property institutionId Name of the institution
 * @property recordId Name of the record
 */
data class SignatureServiceAuthenticationData(
    val hostname: String?,
    val port: Int,
    val signatureServiceToken: String?,
    val insurantId: String?,
    val institutionId: String?,
    val recordId: String?,
) : AuthenticationData()
