package com.ibm.ega.android.common.model

/**
 * Holds the previous and next tokens for pagination based back requests.
 */
data class PaginationTokens<T>(
    val previousEndToken: T,
    val nextToken: T
) {

    companion object {
        private val EMPTY: PaginationTokens<Unit> =
            PaginationTokens(Unit, Unit)

        /**
         * One instance is shared for every T, so its fields are always Unit whatever T is.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> empty(): PaginationTokens<T> =
            EMPTY as PaginationTokens<T>
    }
}
