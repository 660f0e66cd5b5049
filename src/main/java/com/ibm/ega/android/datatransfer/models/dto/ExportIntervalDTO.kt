/*
 * Holds nullable start and end date strings, kept as unparsed text.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.health.common.annotations.KeepFields

data class ExportIntervalDTO(val startDate: String?, val endDate: String?) : KeepFields
