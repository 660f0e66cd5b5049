/*
 * Collects the consent entries of every embedded module into one list; flatMap may interleave
 * modules, and the Single emits only after every module's stream completes, failing if any does.
 */
package com.ibm.health.engine.consents.history

import com.ibm.health.contract.components.ConsentEntry
import com.ibm.health.engine.IBMHealthEngine
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

class GetConsentEntriesUseCase(private val engine: IBMHealthEngine) {
    fun execute(): Single<List<ConsentEntry>> = Observable
        .fromIterable(engine.embeddedModules.value)
        .flatMap {
            it.provideConsentList().toObservable()
        }
        .flatMap { consentEntries ->
            consentEntries.toObservable<ConsentEntry>()
        }
        .toList()
}
