package com.ibm.health.engine.notificationcenter

import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.engine.IBMHealthEngine
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

/**
 * Use case for loading all [NotificationCenterEntry] from the integrated health app modules to show in the notification center.
 * Does not filter the entries by the "read" state
 *
 * @param engine Instance of [IBMHealthEngine]
 */
class NotificationCenterGetEntriesUseCase(
    private val engine: IBMHealthEngine
) {

    /**
     * Collects the notifications from all entries on all modules.
     */
    fun execute(): Single<List<NotificationCenterEntry>> {
        // Takes the module list as it is when called. Entries from all modules are merged into one
        // list and sorted newest first; with no entries an empty list is emitted.
        return engine.embeddedModules.value.toObservable()
            .flatMap(::entriesOf)
            .flatMap(::flattenEntries)
            .toList()
            .map(::sortByDateDescending)
    }

    /**
     * Transform the module in an observable that maps all observable entries from the module
     * to a separate observable before flattening it
     */
    private fun entriesOf(module: EmbeddedModule): ObservableSource<List<NotificationCenterEntry>> {
        // A module without a config, or whose config returns null, contributes no entries.
        return module.notificationCenterConfig?.notificationCenterEntries()?.toObservable()
            ?: Observable.empty()
    }

    /**
     * The sort is stable, so entries with equal dates keep the order in which they were collected.
     */
    private fun sortByDateDescending(entries: List<NotificationCenterEntry>) =
        entries.sortedByDescending { it.date }

    /**
     * Transforms a list of entries into an observable emitting each entry
     */
    private fun flattenEntries(entries: List<NotificationCenterEntry>) = entries.toObservable()
}
