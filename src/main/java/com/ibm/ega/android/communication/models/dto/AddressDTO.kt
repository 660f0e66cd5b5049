/*
 * Holds a postal address whose fields are all nullable, marked @Encrypted and carried as
 * Base64Value; line can hold several entries.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class AddressDTO(
    @Encrypted
    val line: List<Base64Value>?,
    @Encrypted
    val city: Base64Value?,
    @Encrypted
    val postalCode: Base64Value?,
    @Encrypted
    val country: Base64Value?
) : KeepFields
