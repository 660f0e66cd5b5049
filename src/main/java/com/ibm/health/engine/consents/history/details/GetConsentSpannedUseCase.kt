/*
 * Zips two Singles into one that emits a (links, text) pair after both succeed, and fails if
 * either one fails.
 */
package com.ibm.health.engine.consents.history.details

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlin.Pair

class GetConsentSpannedUseCase {

    private fun pair(fn: String, https: String) = Pair(fn, https)

    fun execute(
        links: Single<String>,
        text: Single<String>
    ) = Single
        .zip(links, text, BiFunction<String, String, Pair<String, String>>(::pair))

}
