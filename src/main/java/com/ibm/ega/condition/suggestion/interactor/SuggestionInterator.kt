/*
 * Implements the suggestion interactor by passing every call straight to the injected repository.
 * It adds no logic, caching or threading of its own.
 */
package com.ibm.ega.condition.suggestion.interactor

import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.data.SuggestionRepository
import com.ibm.ega.condition.suggestion.models.item.Suggestion

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class SuggestionInterator @Inject constructor(private val suggestionRepository: SuggestionRepository) :
    EgaSuggestionInteractor {
    /**
     * Clearing the cache maps to the repository's clear. What that removes is decided by the
     * repository.
     */
    override fun clearCache(): Completable = suggestionRepository.clear()

    override fun load(): Single<Suggestion> = suggestionRepository.load()

    override fun save(suggestion: Suggestion): Single<Suggestion> = suggestionRepository.save(suggestion)
}
