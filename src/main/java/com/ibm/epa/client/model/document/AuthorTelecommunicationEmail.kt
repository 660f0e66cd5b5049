/*
 * Email contact for an author. By default its equipment type is INTERNET_ADDRESS and its use code
 * is EMAIL_ADDRESS, so callers usually pass only the address.
 */
package com.ibm.epa.client.model.document

import java.io.Serializable

data class AuthorTelecommunicationEmail(
    var emailAddress: String?,
    override val equipmentType: AuthorTelecommunicationEquipmentType? = AuthorTelecommunicationEquipmentType.INTERNET_ADDRESS,
    override val useCode: AuthorTelecommunicationUseCode? = AuthorTelecommunicationUseCode.EMAIL_ADDRESS
) : AuthorTelecommunication, Serializable
