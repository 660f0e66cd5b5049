/*
 * A date range of an export, and either bound may be null.
 */
package com.ibm.ega.android.datatransfer.models

import org.threeten.bp.LocalDate

data class ExportInterval(val startDate: LocalDate?, val endDate: LocalDate?)
