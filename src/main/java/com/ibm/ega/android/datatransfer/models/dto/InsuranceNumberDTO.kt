/*
 * Wraps one non-null string field, encryptedInsuranceNumber, and nothing else.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.health.common.annotations.KeepFields

data class InsuranceNumberDTO(val encryptedInsuranceNumber: String) : KeepFields
