package com.ibm.ega.android.common.model

import com.ibm.ega.android.common.util.Clock
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Pagination token used for pagination of regular backend results.
 */
sealed class PaginationToken {
    object Start : PaginationToken()
    data class Value(val value: String) : PaginationToken()
    data class Boundary(val isEnd: Boolean) : PaginationToken()

    companion object {
        /**
         * A null value yields a Boundary carrying isEnd.
         */
        fun fromValue(value: String?, isEnd: Boolean = false) =
            value?.let { Value(it) } ?: Boundary(isEnd)

        // Orders tokens descending by their token string
        fun comparator(): (PaginationToken, PaginationToken) -> Int {
            // Comparing rhs to lhs gives descending order, so Start's token sorts first and a
            // Boundary's empty token sorts last.
            return { lhs, rhs -> rhs.token.compareTo(lhs.token) }
        }
    }

    /**
     * Holds the token value or empty string on boundary
     */
    val token
        get() = when {
            // The start token is the end of the current day in UTC, so it sorts after all other entries.
            this == Start -> {
                createMaxToken()
            }

            this is Boundary -> {
                ""
            }

            else -> {
                (this as Value).value
            }
        }

    private fun createMaxToken(): String {
        // withFixedOffsetZone swaps the UTC region for offset Z, so ISO_DATE_TIME prints no
        // bracketed zone id. Sub-second digits of the current time are kept.
        val endOfTime = ZonedDateTime.now(Clock.get().withZone(ZoneId.of("UTC")))
            .withFixedOffsetZone()
            .withHour(23)
            .withMinute(59)
            .withSecond(59)
        // The trailing '9's make the token compare greater than tokens with the same timestamp
        return DateTimeFormatter.ISO_DATE_TIME.format(endOfTime) + "_99999999999999999999999999999999"
    }
}
