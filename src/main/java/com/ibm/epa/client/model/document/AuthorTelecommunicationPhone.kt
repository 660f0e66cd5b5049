/*
 * Phone-style contact for an author, with the number split into country, area, subscriber and
 * extension parts.
 */
package com.ibm.epa.client.model.document

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Only equipmentType and subscriberNumber have no default, so every call must supply them. useCode
 * and the other number parts default to null.
 */
data class AuthorTelecommunicationPhone(
    override var useCode: AuthorTelecommunicationUseCode? = null,
    override var equipmentType: AuthorTelecommunicationEquipmentType?,
    var countryCode: String? = null,
    var areaCode: String? = null,
    var subscriberNumber: String?,
    @JsonProperty("extensionCode") var extensionCode: String? = null
) : AuthorTelecommunication, Serializable
