package com.ibm.health.ega.ui.timeline

import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.model.PaginationTokens
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import com.ibm.health.ega.ui.timeline.usecases.PaginateTimelineUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The timeline asks for older or newer pages only when the last page told where to go on,
 * never past the end, and not while a page is still on its way.
 */
class PaginateTimelineUseCaseTest {

    private val useCase = PaginateTimelineUseCase()
    private val requested = mutableListOf<Pagination<PaginationToken>>()
    private val call = { pagination: Pagination<PaginationToken> ->
        requested += pagination
        Completable.complete()
    }

    @Test
    fun pagesAreRequestedFromTheTokensOfTheLastPageOnly() {
        // No page has arrived yet, so there is nothing to go on from.
        assertEquals(PaginationStatus.NOT_REQUESTED, useCase.paginate(true, 10, call).blockingGet())

        useCase.notifyPaginationUpdate(PaginationTokens(PaginationToken.Value("2021-03-01"), PaginationToken.Boundary(true)))
        assertEquals(PaginationStatus.REQUESTED, useCase.paginate(true, 10, call).blockingGet())
        assertEquals(listOf(Pagination<PaginationToken>(PaginationToken.Value("2021-03-01"), true, 10)), requested)

        // Until the requested items arrive, a further request is pending.
        assertEquals(PaginationStatus.PENDING, useCase.paginate(true, 10, call).blockingGet())

        // The arriving list is shown once more with the pagination status of the request's direction.
        val shown = Observable.just(listOf("item"))
            .compose(useCase.replayLastItemsIfPaginationIsTriggered<List<String>> { items, forward -> items + "status:$forward" })
            .test()
            .values()
        assertTrue(shown.contains(listOf("item", "status:true")))

        // Newer entries end at the boundary.
        assertEquals(PaginationStatus.NOT_REQUESTED, useCase.paginate(false, 10, call).blockingGet())
        assertEquals(1, requested.size)
    }
}
