package com.ibm.ega.condition

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.condition.suggestion.models.item.Suggestion

import io.reactivex.Single

/**
 * Contract for the user's condition suggestion (the start dates already processed).
 */
interface EgaSuggestionInteractor : CacheClearable {

    fun load(): Single<Suggestion>

    fun save(suggestion: Suggestion): Single<Suggestion>
}
