package com.ibm.health.engine.licenses

import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.OpenSourceLibraryEntry
import com.ibm.health.engine.IBMHealthEngine
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

/**
 * Use case if you want to retrieve the list of all open source libraries information
 * the health engine is using through all its engine modules.
 */
public class GetOpenSourceLicensesUseCase(private val engine: IBMHealthEngine) {

    /**
     * Execute the use case and retrieve the list of all engine open source libraries information.
     * @return Single that will return a list of [OpenSourceLibraryEntry]
     */
    public fun execute(): Single<List<OpenSourceLibraryEntry>> {
        // Entries from all modules are flattened into one list. With no modules, the result is an
        // empty list, and an error from any module fails the whole Single.
        return engine.embeddedModules.value
            .toObservable()
            .flatMap(::moduleToObservable)
            .flatMap(::listToObservable)
            .toList()
            .map(::distinctLibraries)
    }

    private companion object {

        private fun moduleToObservable(module: EmbeddedModule) =
            module.provideOpenSourceLibraries().toObservable()

        private fun listToObservable(list: List<OpenSourceLibraryEntry>) = list.toObservable()

        // Libraries are considered equal when title and version match.
        private fun distinctLibraries(list: List<OpenSourceLibraryEntry>) =
            list.distinctBy { it.title to it.version }
    }
}
