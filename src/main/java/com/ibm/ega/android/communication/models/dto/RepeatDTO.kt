/*
 * Describes a repeat schedule with frequency, period, periodUnit and count as single Base64Value
 * fields and timeOfDay and dayOfWeek as lists.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class RepeatDTO (

    @Encrypted
    val frequency : Base64Value?,

    @Encrypted
    val period : Base64Value?,

    @Encrypted
    val periodUnit : Base64Value?,

    @Encrypted
    val count : Base64Value?,

    @Encrypted
    val timeOfDay : List<Base64Value>?,

    @Encrypted
    val dayOfWeek : List<Base64Value>?

) : KeepFields
