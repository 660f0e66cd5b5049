package com.ibm.ega.android.common

/**
 * Selects the part of a paginated list that a page request asks for: on the server through the
 * query it builds, and locally through [contains]. Filters with the same [identity] share a cache.
 */
interface PaginatingFilter<V> {
    fun buildQuery(queryBuilder: PaginatingFilterQueryBuilder)

    fun identity(): String

    fun contains(value: V): Boolean
}

interface PaginatingFilterQueryBuilder {
    fun addTypeFilter(type: String): PaginatingFilterQueryBuilder

    fun build(): String
}
