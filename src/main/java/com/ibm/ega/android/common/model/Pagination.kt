/*
 * Describes a page request, its token, reading direction and size, and renders it as query
 * parameters.
 */
package com.ibm.ega.android.common.model

const val PAGINATION_DEFAULT_LIMIT = 25

fun egaStartPagination(limit: Int) =
  Pagination(
    pageToken = PaginationToken.Start,
    limit = limit
  )

data class Pagination<out T>(
  val pageToken: T,
  val isEndToken: Boolean = false,
  val limit: Int
)

fun Pagination<PaginationToken>.toQueryParams() = "pageToken=${pageToken.token}&isEndToken=$isEndToken&limit=$limit"
