package com.ibm.health.epa.ui.common.datepicker

/**
 * Passed back to the listener to say which end of a range was picked.
 */
enum class DatePickerDateType {
    START,
    END,
}
