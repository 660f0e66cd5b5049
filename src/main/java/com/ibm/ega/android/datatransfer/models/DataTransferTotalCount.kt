package com.ibm.ega.android.datatransfer.models

/**
 * Number of data transfers the backend holds for the requested filter (its x-total-count header).
 */
interface DataTransferTotalCount {
    val totalCount: Int
}
