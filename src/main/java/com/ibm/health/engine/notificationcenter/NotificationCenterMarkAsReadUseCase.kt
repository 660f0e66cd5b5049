/*
 * Marks entries as read by grouping them by owning module and calling each module's mark-as-read
 * action once with that module's entries. The result completes after every module's action
 * completes.
 */
package com.ibm.health.engine.notificationcenter

import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.NotificationCenterEntry
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

class NotificationCenterMarkAsReadUseCase () {
    /**
     * For example, entries a1 and a2 from module A plus b1 from B produce two calls: A gets [a1,
     * a2] and B gets [b1]. An empty list completes at once.
     */
    fun execute(entries: List<NotificationCenterEntry>): Completable {
        return Single.just(entries)
            .flatMapObservable(::groupByModule)
            .flatMapCompletable(::markAsReadCompletable)
    }

    private fun markAsReadCompletable(grouped: Pair<EmbeddedModule, List<NotificationCenterEntry>>) =
        grouped.run {
            // A module without notificationCenterConfig is skipped by completing immediately.
            first.notificationCenterConfig
                ?.onMarkAsReadAction(second) ?: Completable.complete()
        }

    private fun groupByModule(entries: List<NotificationCenterEntry>): Observable<Pair<EmbeddedModule, List<NotificationCenterEntry>>> =
        entries.groupBy { it.module }.toList().toObservable()
}
