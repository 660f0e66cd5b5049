/*
 * Pages timeline items from a network source into a paginating cache, while delete and save act
 * only on that cache. Both wrap success in Either.Right and turn any stream error into Either.Left
 * through ErrorType.exception, so callers see failures as values. The default cache orders pages
 * by tokens built from each item's date and identifier.
 */
package com.ibm.ega.android.timeline.data.repositories

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.common.PaginatingCache
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.data.StandardPaginatingCache
import com.ibm.ega.android.common.data.StandardPaginatingRepository
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Single
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter

/**
 * [StandardPaginatingRepository] for [TimelineItem] with [PaginationToken] implementation.
 */
class PaginatingTimelineRepository(
    network: PaginatingTimelineNetworkDataSource,
    cache: PaginatingCache<in String, TimelineItem, PaginationToken, in PaginatingFilter<TimelineItem>> = createCache()
) : StandardPaginatingRepository<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>(
    cache = cache,
    dataSource = network,
    transformer = createModelTransformer()
) {

    /**
     * The constructor parameter uses in-projected types, so this unchecked cast gives an invariant
     * view whose remove and save can be called with a TimelineItem.
     */
    @Suppress("UNCHECKED_CAST")
    private val typedCache: PaginatingCache<String, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> =
        cache as PaginatingCache<String, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>

    override fun delete(item: TimelineItem): Single<Either<EgaError, TimelineItem>> {
        // toSingle(item) supplies the given item when the removal emits nothing, so success always
        // yields Right with the same item that was passed in.
        return typedCache.remove(item)
            .toSingle(item)
            .map { Either.Right(item) as Either<EgaError, TimelineItem> }
            .onErrorResumeNext { t: Throwable -> Single.just(Either.Left(ErrorType.exception(t)) as Either<EgaError, TimelineItem>) }
    }

    override fun save(item: TimelineItem): Single<Either<EgaError, TimelineItem>> {
        // Unlike delete, the Right carries whatever item the cache emits after saving, which may
        // differ from the argument.
        return typedCache.save(item)
            .map { Either.Right(it) as Either<EgaError, TimelineItem> }
                .onErrorResumeNext { t: Throwable -> Single.just(Either.Left(ErrorType.exception(t)) as Either<EgaError, TimelineItem>) }
    }

    companion object {
        private fun createCache(): StandardPaginatingCache<String, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> {
            // Only PaginationToken.Value tokens count as valid, and items whose identifier is the
            // literal "NONE" are reported as not synchronized.
            return StandardPaginatingCache(
                tokenProvider = createTokenMapper(),
                tokenComparator = PaginationToken.comparator(),
                tokenValidator = { token: PaginationToken -> token is PaginationToken.Value },
                isSynchronized = { item: TimelineItem -> item.identifier != "NONE" }
            )
        }

        private fun createModelTransformer(): ModelTransformer<String, TimelineItem> {
            return object : ModelTransformer<String, TimelineItem> { }
        }

        private fun createTokenMapper(): (TimelineItem) -> PaginationToken {
            // An item with a date gets the ISO instant at millisecond precision, then an
            // underscore, then its identifier, for example "<instant>_abc". An item without a date
            // passes null to fromValue.
            return { timeline: TimelineItem ->
                PaginationToken.fromValue(timeline.date?.toInstant()?.let {
                    // The round trip through toEpochMilli drops any precision below milliseconds
                    // before formatting.
                    val timestamp = DateTimeFormatter.ISO_INSTANT.format(
                        Instant.ofEpochMilli(it.toEpochMilli())
                    )
                    "${timestamp}_${timeline.identifier}"
                }, false)
            }
        }
    }
}
