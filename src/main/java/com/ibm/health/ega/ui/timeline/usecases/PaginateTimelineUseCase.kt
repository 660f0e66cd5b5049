/*
 * Coordinates timeline paging through three BehaviorSubjects: the latest pagination tokens, a
 * valve that opens carrying the paging direction, and a flag that marks a request in flight.
 * Callers feed in tokens, ask for pages with paginate, and apply the transformer to their item
 * stream. Firing a request opens the valve and sets the flag. The next item clears the flag, and
 * the open valve makes the last item re-emit through the adaptor before the valve closes.
 */
package com.ibm.health.ega.ui.timeline.usecases

import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.model.PaginationTokens
import com.ibm.ega.android.common.model.pagination
import com.ibm.ega.android.common.rx.ValveToken
import com.ibm.health.ega.ui.timeline.pagination.PaginationStatus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class PaginateTimelineUseCase {
    private val paginationTokensSubject = BehaviorSubject.createDefault<PaginationTokens<PaginationToken>>(PaginationTokens.empty())
    private val valveSubject = BehaviorSubject.createDefault<ValveToken<Boolean>>(ValveToken.close())
    private val paginatingSubject = BehaviorSubject.createDefault(false)

    fun notifyPaginationUpdate(paginationTokens: PaginationTokens<out PaginationToken>) {
        // The tokens are only read, so the projection can be dropped.
        @Suppress("UNCHECKED_CAST")
        paginationTokensSubject.onNext(paginationTokens as PaginationTokens<PaginationToken>)
    }

    /**
     * If the flag is already true, this answers PENDING and makes no call; otherwise switchIfEmpty
     * runs requestPagination, whose defaultIfEmpty keeps the result from completing empty.
     */
    fun paginate(pageForward: Boolean, limit: Int, paginationCall: (Pagination<PaginationToken>) -> Completable): Single<PaginationStatus> {
        return paginatingSubject.take(1)
                .filter(::isTrue)
                .map { PaginationStatus.PENDING }
                .singleElement()
                .switchIfEmpty(requestPagination(pageForward, limit, paginationCall))
                .toSingle()
    }

    /**
     * The paginating flag is cleared on every item from the source, before the valve logic sees
     * that item.
     */
    fun <T> replayLastItemsIfPaginationIsTriggered(adaptor: (items: T, paginationUpdate: Boolean) -> T): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.doOnNext(::resetPaginatingFlag)
                    .compose(adaptWithValve(valveSubject, adaptor))
        }
    }

    private fun resetPaginatingFlag(it: Any?) {
        paginatingSubject.onNext(false)
    }

    private fun hasTokens(tokens: PaginationTokens<PaginationToken>) =
            tokens != PaginationTokens.empty<PaginationToken>()

    /**
     * Paging forward needs a previousEndToken that is not a Boundary, and paging back needs a
     * nextToken that is not a Boundary; a Boundary on that side ends the chain with NOT_REQUESTED.
     */
    private fun canPaginateInDirection(pageForward: Boolean, tokens: PaginationTokens<PaginationToken>): Boolean =
            if (pageForward) tokens.previousEndToken !is PaginationToken.Boundary
            else tokens.nextToken !is PaginationToken.Boundary

    private fun buildPagination(pageForward: Boolean, pageSize: Int, tokens: PaginationTokens<PaginationToken>): Pagination<PaginationToken> =
            tokens.pagination(pageForward, pageSize)

    /**
     * The valve opens with the direction before the request is sent, so the adaptor sees the
     * direction when the next item arrives.
     */
    private fun updateStateOnPagination(pageForward: Boolean, pagination: Pagination<PaginationToken>) {
        valveSubject.onNext(ValveToken.open(pageForward))
        paginatingSubject.onNext(true)
    }

    /**
     * Missing tokens or a blocked direction leave the Maybe empty, which gives NOT_REQUESTED
     * without touching state. Otherwise state is updated, the request runs, and REQUESTED is
     * emitted once it completes.
     */
    private fun requestPagination(pageForward: Boolean, pageSize: Int, paginationRequest: (Pagination<PaginationToken>) -> Completable): Maybe<PaginationStatus> =
            paginationTokensSubject
                    .take(1)
                    .singleElement()
                    .filter(::hasTokens)
                    .filter { canPaginateInDirection(pageForward, it) }
                    .map { buildPagination(pageForward, pageSize, it) }
                    .doOnSuccess { updateStateOnPagination(pageForward, it) }
                    .flatMap { requestPaginationCall(paginationRequest, it) }
                    .defaultIfEmpty(PaginationStatus.NOT_REQUESTED)

    private fun requestPaginationCall(paginationRequest: (Pagination<PaginationToken>) -> Completable, pagination: Pagination<PaginationToken>): Maybe<PaginationStatus> =
            paginationRequest(pagination).andThen(Maybe.just(PaginationStatus.REQUESTED))


    private fun isTrue(isTrue: Boolean) = isTrue

    // Re-emits the last item through the adaptor whenever the valve opens, then closes the valve again.
    private fun <T, U> adaptWithValve(valve: Subject<ValveToken<U>>, adaptor: (T, U) -> T): ObservableTransformer<T, T> {
        // publish shares one source subscription between two branches: raw items pass straight
        // through, while the replay(1) branch emits adaptor(item, direction) for the latest item
        // on each open valve token. switchMap drops the valve watch of an older item when a newer
        // one arrives.
        return ObservableTransformer { source ->
            source.publish { sharedSource ->
                Observable.mergeDelayError(
                        sharedSource.replay(1).autoConnect()
                                .switchMap { item ->
                                    valve
                                            .filter { isValveOpen(it) }
                                            .map { token -> adaptor(item, token.value) }
                                }.doOnNext { closeValve(valve) },
                        sharedSource
                )
            }
        }
    }

    private fun <U> closeValve(valve: Subject<ValveToken<U>>) {
        valve.onNext(ValveToken.close())
    }

    /**
     * Only the Close object is excluded, so the close token sent after each re-emit does not
     * trigger another one.
     */
    private fun <U> isValveOpen(it: ValveToken<U>) = it != ValveToken.Close

}
