/*
 * Serves the current Suggestion from a shared in-memory cache and falls back to the network when
 * the cache cannot supply one. The cache is refreshed after network reads and after successful
 * saves.
 */
package com.ibm.ega.condition.suggestion.data

import com.ibm.ega.condition.suggestion.models.item.Suggestion
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Callable
import io.reactivex.SingleSource
import javax.inject.Inject

class SuggestionRepository @Inject constructor(
    private val network: SuggestionNetworkDataSource, private val cache: SuggestionCache
) {

    /**
     * The cache is cleared only once the returned Completable is subscribed.
     */
    fun clear(): Completable = Completable.fromRunnable { clearCache(this) }

    /**
     * Trys to load current suggestion from cache, onError or no current Suggestion in cache:
     * get it from network.
     */
    fun load(): Single<Suggestion> =
        Single.fromCallable(Callable<Suggestion> { readCache(this) }).map {
            // Single.fromCallable signals an error when readCache returns null, so an empty cache
            // reaches onErrorResumeNext and takes the network path.
            passThrough(it)
        }.onErrorResumeNext { fallbackToNetwork(this, it) }

    fun save(suggestion: Suggestion): Single<Suggestion> =
        network.save(suggestion).doOnSuccess {
            // Only a successful save updates the cache, using the suggestion emitted by the
            // network source.
            cacheSaved(this, it)
        }

    companion object {
        private fun passThrough(suggestion: Suggestion) = suggestion

        /**
         * Any error from the cache read leads here. If the network lookup yields no value, an
         * empty-list Suggestion is used instead, and either result is cached.
         */
        private fun fallbackToNetwork(suggestionRepository: SuggestionRepository, error: Throwable): SingleSource<Suggestion> =
            suggestionRepository.network.get("").toSingle(
                Suggestion(
                    emptyList()
                )
            ).doOnSuccess {
                storeSuggestion(suggestionRepository, it)
            }

        private fun clearCache(suggestionRepository: SuggestionRepository) {
            suggestionRepository.cache.suggestion = null
        }

        private fun cacheSaved(suggestionRepository: SuggestionRepository, it: Suggestion) {
            suggestionRepository.cache.suggestion = it
        }

        private fun storeSuggestion(suggestionRepository: SuggestionRepository, it: Suggestion?) {
            suggestionRepository.cache.suggestion = it
        }

        private fun readCache(suggestionRepository: SuggestionRepository) = suggestionRepository.cache.suggestion
    }

}
