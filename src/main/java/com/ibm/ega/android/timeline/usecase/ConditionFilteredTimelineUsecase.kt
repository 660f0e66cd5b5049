/*
 * Narrows the pages emitted by a paginating timeline interactor to the items that pass a
 * caller-given condition, while paging requests go straight to the interactor. Each page the
 * interactor emits gives exactly one emission here: a successful page is rebuilt with its own
 * tokens and the filtered items, and an error has its value rewrapped and passed on.
 */
package com.ibm.ega.android.timeline.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.types.filterRight
import com.ibm.ega.android.timeline.EgaConditionFilteredTimelineUsecase
import com.ibm.ega.android.timeline.interactor.PaginatingTimelineInteractor
import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource

class ConditionFilteredTimelineUsecase(private val interactor: PaginatingTimelineInteractor) :
    EgaConditionFilteredTimelineUsecase {

    /**
     * Delegates to filterRight with the condition, and whatever list it returns becomes the new
     * page's items.
     */
    private fun filterItems(condition: (TimelineItem) -> Boolean, list: List<Either<EgaError, TimelineItem>>) =
        list.filterRight(condition)

    /**
     * Because each page yields exactly one inner emission, the output keeps the interactor's order
     * and count of emissions, and an error signal from the interactor also ends this stream.
     */
    override fun connectList(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<PaginationToken>,
        condition: (TimelineItem) -> Boolean
    ): Observable<Either<EgaError, PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>>> =
        interactor.connectList(filter, pagination).flatMap { either ->
            filterEither(condition, either)
        }

    override fun paginateList(filter: PaginatingFilter<TimelineItem>, pagination: Pagination<PaginationToken>): Completable =
        interactor.paginateList(filter, pagination)

    /**
     * The rebuilt page keeps the source tokens, so the next paging call uses the same position as
     * the unfiltered page, even when filtering leaves fewer or no items.
     */
    private fun createPage(
        list: PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>,
        filteredItems: List<Either<EgaError, TimelineItem>>
    ) = Observable.just(Either.Right(PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>(list.tokens, filteredItems)))

    /**
     * Both branches return a one-element Observable, so the nullable return type never yields null
     * here.
     */
    private fun filterEither(
        condition: (TimelineItem) -> Boolean,
        either: Either<EgaError, PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>>
    ): ObservableSource<out Either<EgaError, PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>>>? =
        when (either) {
            is Either.Right -> Observable.just(either.value.items)
                .map { list: List<Either<EgaError, TimelineItem>> ->
                    filterItems(condition, list)
                }.flatMap { list: List<Either<EgaError, TimelineItem>> ->
                    createPage(either.value, list)
                }
            is Either.Left -> Observable.just(Either.Left(either.value))
        }
}
