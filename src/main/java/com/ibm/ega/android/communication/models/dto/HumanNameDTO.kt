/*
 * Wire form of a person's name. Every part is marked @Encrypted and defaults to null, with given
 * names and prefixes held as lists of Base64 values.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class HumanNameDTO(
    @Encrypted
    val family: Base64Value? = null,
    @Encrypted
    val given: List<Base64Value>? = null,
    @Encrypted
    val prefix: List<Base64Value>? = null,
    @Encrypted
    val text: Base64Value? = null
) : KeepFields
