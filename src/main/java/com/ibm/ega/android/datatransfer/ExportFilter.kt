package com.ibm.ega.android.datatransfer

/**
 * Filter of the data exports listed by the data transfer backend; its name is sent as the `filter` query value.
 */
enum class ExportFilter {
    /** Exports whose data has not been delivered to the app yet. */
    NOT_DELIVERED,

    /** Every export. */
    ALL
}
