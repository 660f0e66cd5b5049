/*
 * Maps a month number from 1 to 12 to its label string resource.
 */
package com.ibm.health.ega.ui.common.util

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R

private val months = mapOf<Int, Int>(
    1 to R.string.ega_jan_label, 2 to R.string.ega_feb_label, 3 to R.string.ega_mar_label,
    4 to R.string.ega_apr_label, 5 to R.string.ega_may_label, 6 to R.string.ega_jun_label,
    7 to R.string.ega_jul_label, 8 to R.string.ega_aug_label, 9 to R.string.ega_sep_label,
    10 to R.string.ega_oct_label, 11 to R.string.ega_nov_label, 12 to R.string.ega_dec_label,
)

/**
 * Returns null outside 1..12: 3 gives the March label, while 0 or 13 gives null.
 */
@StringRes
internal fun Int.toMonthStringRes(): Int? = months[this]
