/*
 * Keeps questionnaire response resources and questionnaires in two caches backed by the anamnesis
 * network data source. The network is used only on a cache miss, and whatever it returns is saved
 * to the cache. Saving is delegated to a SavableDelegate built over the same response cache, data
 * source and model transformer. Deletion only marks an item pending delete in the cache. Removal
 * deletes an item on the server first, but only when the transformer says it is not new, and then
 * drops it from the cache. Every public method returns an RxJava stream, so no cache or network
 * work starts until it is subscribed.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis

import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.Deleteable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.delegates.SavableDelegate
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnamnesisRepository private constructor(private val networkDataSource: AnamnesisNetworkDataSource,
                          private val transformer: QuestionnaireResponseResourceModelTransformer,
                          private val cache: Cache<String, QuestionnaireResponseResource>,
                          private val questionnaireCache: Cache<String, Questionnaire>,
                          private val savableDelegate: Savable<QuestionnaireResponseResource, EgaError>):
    Savable<QuestionnaireResponseResource, EgaError> by savableDelegate,
    Deleteable<QuestionnaireResponseResource>,
    CacheClearable {

    /**
     * The delegate is built over the same cache instance the repository reads from, so items saved
     * through Savable are what getAnamnesis later finds in the cache.
     */
    @Inject
    constructor(networkDataSource: AnamnesisNetworkDataSource,
    cache: Cache<String, QuestionnaireResponseResource>,
    questionnaireCache: Cache<String, Questionnaire>) : this(
        networkDataSource,
        QuestionnaireResponseResourceModelTransformer,
        cache,
        questionnaireCache,
        SavableDelegate(cache, networkDataSource, QuestionnaireResponseResourceModelTransformer)
    )

    companion object {
        /**
         * Returns the cached anamnesis or loads the one for the "NONE" questionnaire's reference and caches it.
         */
        private fun AnamnesisRepository.fetchAnamnesis(version: String) =
            cache.get(version).switchIfEmpty(
                getQuestionnaire("NONE")
                    .map { questionnaire -> questionnaire.toReference().reference }
                    .flatMap { referenceId -> networkDataSource.getAnamnesis(referenceId) }
                    .flatMap { resource -> cacheResource(resource) }
            )

        /**
         * Returns the cached questionnaire or loads it from the network and caches it.
         */
        private fun AnamnesisRepository.fetchQuestionnaire(questionnaireVersion: String, version: String) =
            questionnaireCache.get(version).switchIfEmpty(
                Single.just(questionnaireVersion)
                    .flatMap { questionnaireId -> networkDataSource.getQuestionnaire(questionnaireId) }
                    .flatMap { questionnaire -> cacheQuestionnaire(questionnaire) }
            )

        // Emits whatever the cache's save emits, so callers continue with the stored value.
        private fun AnamnesisRepository.cacheQuestionnaire(questionnaire: Questionnaire): Single<Questionnaire> =
            questionnaireCache.save(questionnaire)

        private fun AnamnesisRepository.cacheResource(resource: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
            cache.save(resource)

        // Emits the passed item whenever the cache's remove emits anything. It completes empty if
        // that remove completes empty.
        private fun AnamnesisRepository.removeFromCache(item: QuestionnaireResponseResource): Maybe<QuestionnaireResponseResource> =
            cache
                .remove(item)
                .map { item }

        // Unlike removeFromCache, this passes on the cache's own remove result unchanged.
        private fun AnamnesisRepository.deleteFromCache(item: QuestionnaireResponseResource): Maybe<QuestionnaireResponseResource> =
            cache
                .remove(item)

        // True when the transformer does not count the item as new, meaning its flag is not new
        // and its identifier is not "NONE".
        private fun AnamnesisRepository.isExisting(item: QuestionnaireResponseResource): Boolean {
            return !transformer.itemIsNew(item)
        }

        // Turns the network removal result into a Maybe so it fits the Maybe chain in remove.
        private fun AnamnesisRepository.removeFromNetwork(item: QuestionnaireResponseResource): Maybe<QuestionnaireResponseResource> {
            return networkDataSource.remove(item).toMaybe()
        }
    }

    /**
     * The questionnaire cache is cleared only after the response cache clears successfully; if the
     * first clear fails, the second never runs.
     */
    override fun clearCache(): Completable {
        return cache
            .clear()
            .andThen(
                questionnaireCache.clear()
            )
    }

    /**
     * Builds a new resource that references the questionnaire. Nothing is cached or sent to the
     * network here.
     */
    fun create(questionnaire: Questionnaire): Single<QuestionnaireResponseResource> =
        Single.just(QuestionnaireResponseResource.create(questionnaire.toReference()))

    fun getAnamnesis(version: String): Single<QuestionnaireResponseResource> =
        Single.just(version)
            .flatMap{
                // The version only selects the cache entry. On a miss, the resource is loaded
                // through the "NONE" questionnaire's reference, whatever version was asked for.
                fetchAnamnesis(version)
            }

    fun getQuestionnaire(version: String): Single<Questionnaire> =
        Single.just(version)
            .flatMap{
                // Here it equals version, so the same string is both the cache key and the network
                // id. For example, getQuestionnaire("NONE") looks up "NONE" in the cache and, on a
                // miss, fetches questionnaire "NONE".
                fetchQuestionnaire(version, it)
            }

    /**
     * Goes straight to the network; progress is never cached.
     */
    fun getQuestionnaireProgress(version: String): Single<QuestionnaireProgress> =
        networkDataSource.getQuestionnaireProgress(version)

    /**
     * Deletes locally only: the item is marked pending delete and saved back to the cache, with no
     * network call here.
     */
    override fun delete(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .flatMap { transformer.markPendingDelete(it) }
            .flatMap { cache.save(it) }

    /**
     * A new item is dropped by the filter, and defaultIfEmpty puts it back so it is removed from
     * the cache only. An existing item is removed on the server first, and the network result is
     * what gets removed from the cache. toSingle fails with NoSuchElementException if the cache
     * removal completes empty.
     */
    override fun remove(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .filter { isExisting(it) }
            .flatMap { removeFromNetwork(it) }
            .defaultIfEmpty(item)
            .flatMap { removeFromCache(it) }
            .toSingle()

    /**
     * Never touches the network. toSingle(item) still emits the passed item when the cache's
     * remove completes empty.
     */
    override fun removeFromCacheOnly(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        Single.just(item)
            .flatMapMaybe { deleteFromCache(it) }
            .toSingle(item)
}
