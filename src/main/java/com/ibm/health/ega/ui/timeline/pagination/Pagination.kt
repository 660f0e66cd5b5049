package com.ibm.health.ega.ui.timeline.pagination

/**
 * Result of a pagination request: PENDING while a page is loading, REQUESTED once a page request was
 * sent, NOT_REQUESTED when there was nothing more to page.
 */
enum class PaginationStatus {
    PENDING,
    REQUESTED,
    NOT_REQUESTED
}

/**
 * A screen that can ask its host to load the next page.
 */
interface PaginationView {
    fun paginateForward()
}

/**
 * A host (activity) that pages the timeline forward or back.
 */
interface PaginationListener {
    fun paginate(pageForward: Boolean)
}
