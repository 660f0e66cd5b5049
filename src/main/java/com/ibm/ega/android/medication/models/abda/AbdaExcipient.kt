package com.ibm.ega.android.medication.models.abda

import com.ibm.health.common.annotations.KeepFields

/**
 * Represents an excipient.
 *
 * @property name The name of the excipient.
 * @property amount The amount.
 *
 */
data class AbdaExcipient(
    val name: String,
    val amount: String
) : KeepFields
