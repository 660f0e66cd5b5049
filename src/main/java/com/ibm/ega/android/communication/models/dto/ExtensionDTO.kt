package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/** An extension as it is sent; [url] names it and stays plain, every value is encrypted. */
data class ExtensionDTO(
    val url: String?,
    @Encrypted
    val valueUri: Base64Value? = null,
    @Encrypted
    val valueString: Base64Value? = null,
    @Encrypted
    val valuePositiveInt: Base64Value? = null,
    @Encrypted
    val valueBoolean: Base64Value? = null,
    @Encrypted
    val valueReference: ReferenceDTO? = null,
    @Encrypted
    val valueCoding: CodingDTO? = null,
    @Encrypted
    val valuePeriod: PeriodDTO? = null,
    @Encrypted
    val timing: TimingDTO? = null,
    @Encrypted
    val valueUrl: Base64Value? = null,
    @Encrypted
    val valueBase64Binary: Base64Value? = null
) : KeepFields
