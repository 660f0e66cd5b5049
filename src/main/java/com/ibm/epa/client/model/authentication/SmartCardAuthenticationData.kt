package com.ibm.epa.client.model.authentication

/**
 * This is the data needed to authenticate and decrypt the certificate in the user's smartcard
 *
 * @property pin PIN Code (PIN.CH)
 * @property can Card Access Number (CAN)
 * @property insurantId Insurant ID (KVNR)
 * @property institutionId Name of the institution
 * @property recordId Name of the record
 */
data class SmartCardAuthenticationData(
    val pin: String?,
    val can: String?,
    val insurantId: String?,
    val institutionId: String?,
    val recordId: String?,
) : AuthenticationData()
