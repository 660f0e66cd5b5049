/*
 * Pairs nullable start and end date strings, with no parsing or checks.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.health.common.annotations.KeepFields

data class DateIntervalDTO(
    val startDate: String?,
    val endDate: String?
) : KeepFields
