@file:JvmName("PaginationTokensKt")

package com.ibm.ega.android.common.model

/**
 * Maps the given tokens to the corresponding pagination based forward or backward call.
 */
fun <T> PaginationTokens<out T>.pagination(pageForward: Boolean, limit: Int = PAGINATION_DEFAULT_LIMIT) =
    if (pageForward) Pagination(previousEndToken, true, limit)
    else Pagination(nextToken, false, limit)
