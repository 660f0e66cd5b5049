/*
 * Holds a postal address whose fields are all optional. Its deprecated toDTO turns each present
 * value into Base64 before building an AddressDTO.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.AddressDTO
import com.ibm.health.common.annotations.KeepFields
import java.io.Serializable

data class Address(
    val line: List<String>?,
    val city: String?,
    val postalCode: String?,
    val country: String?
) : KeepFields, Serializable {
    /**
     * The string values in the DTO are Base64 encoded.
     * Use [AddressConverter.from] instead.
     */
    @Deprecated(
        message = "Use AddressConverter.from(Address) instead",
        replaceWith = ReplaceWith("AddressConverter.from(Address)")
    )
    /**
     * Null fields stay null and are not encoded. Each address line is encoded separately, keeping
     * the list order.
     */
    fun toDTO(): AddressDTO {
        return AddressDTO(
            line?.map { plainStringToBase64Value(it) },
            city?.let { plainStringToBase64Value(it) },
            postalCode?.let { plainStringToBase64Value(it) },
            country?.let { plainStringToBase64Value(it) }
        )
    }
}
