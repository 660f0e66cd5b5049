/*
 * Declares a condition-filtered, paginated timeline as two calls: one returns an Observable of
 * pages, and the other returns a Completable that takes the same filter and pagination but no
 * condition.
 */
package com.ibm.ega.android.timeline

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The paginated timeline, with only the items that meet a condition.
 */
interface EgaConditionFilteredTimelineUsecase {
    /**
     * Errors sit at two levels: a Left outside fails a whole page, while a Left inside marks just
     * one item.
     */
    fun connectList(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<PaginationToken>,
        condition: (TimelineItem) -> Boolean
    ): Observable<Either<EgaError, PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>>>

    fun paginateList(filter: PaginatingFilter<TimelineItem>, pagination: Pagination<PaginationToken>): Completable
}
