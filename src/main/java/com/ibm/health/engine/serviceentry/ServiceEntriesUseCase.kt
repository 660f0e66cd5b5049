/*
 * Builds the screen state by zipping two Singles: whether data import is allowed, and a flat list
 * of every embedded module's service entries in module order. zip emits once both succeed and
 * fails if either fails.
 */
package com.ibm.health.engine.serviceentry

import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.engine.IBMHealthEngine

import io.reactivex.Single

class ServiceEntriesUseCase (private val engine: IBMHealthEngine) {

    fun execute (): Single<ServiceEntriesPresentation> {
        return Single.zip (checkDataImport(), loadServiceEntries()) { allowDataImport, serviceEntries ->
            ServiceEntriesPresentation (allowDataImport = allowDataImport,  serviceEntries = serviceEntries)
        }
    }

    private fun checkDataImport(): Single<Boolean> {
        return engine.isDataImportAllowed ()
    }

    private fun loadServiceEntries(): Single<List<EmbeddedServiceEntry>> {
        // fromCallable defers reading embeddedModules until subscription, so the read runs on the
        // subscribing scheduler and sees the current value on each execute.
        return Single.fromCallable {
            engine.embeddedModules
                .value
                .let { list ->
                    val result = mutableListOf<EmbeddedServiceEntry>()
                    list.forEach {
                        result.addAll (it.serviceEntries)
                    }
                    result
                }
        }
    }
}
