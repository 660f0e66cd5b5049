/*
 * Wire form of a contact point: the system stays plain, while the value is marked @Encrypted and
 * held as Base64.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class ContactPointDTO(
    val system: String?,
    @Encrypted
    val value: Base64Value?
) : KeepFields
