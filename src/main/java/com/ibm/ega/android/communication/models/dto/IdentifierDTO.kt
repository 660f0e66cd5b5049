/*
 * Wire form of an identifier: the system stays plain, while the value and its type concept are
 * marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class IdentifierDTO(
    val system: String?,
    @Encrypted
    val value: Base64Value?,
    @Encrypted
    val type: CodeableConceptDTO?
) : KeepFields
