/*
 * Turns the interactor's notification items into notification center entries, folding submitted
 * data-exchange notifications that arrive close together into one entry. execute maps the
 * interactor result through sequence and then toEntries, which consumes a mutable copy front to
 * back. Completed exports judged redundant are dropped, and other non-submitted items map one to
 * one. A submitted export is merged with the queued items that SameBatchFilter matches.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationEntryMapper
import com.ibm.health.ui.util.filterAndRemoveAll
import io.reactivex.Single
import org.threeten.bp.temporal.ChronoUnit

internal class EgaNotificationListEntriesUseCase(
    private val interactor: EgaNotificationCenterInteractor,
    private val entryMapper: EgaNotificationEntryMapper
) {

    /**
     * Emits a notification center entry list from [NotificationItem]s.
     */
    fun execute(module: EmbeddedModule): Single<List<NotificationCenterEntry>> =
        interactor.list()
            .map { it.sequence() }
            .map { items -> items.toEntries(module) }

    private fun List<NotificationItem>.toEntries(module: EmbeddedModule): List<NotificationCenterEntry> {
        val itemsToBuild = toMutableList()
        val result = mutableListOf<NotificationCenterEntry>()

        // Items are taken strictly from the front, so each batch is anchored on the earliest
        // queued submitted export in list order.
        while (itemsToBuild.isNotEmpty()) {
            val current = itemsToBuild.removeFirst()

            when {
                // A redundant completed export produces no entry at all.
                current.isRedundantExport -> Unit
                !current.isDataExchangeSubmitted -> result.add(entryMapper.toEntry(
                    notificationItem = current,
                    moduleDrawable = module
                ))
                else -> result.mergeEntries(
                    listOf(current).plus(itemsToBuild.filterAndRemoveAll(SameBatchFilter(current))),
                    module = module
                )
            }
        }

        return result
    }

    private val NotificationItem.isDataExchangeSubmitted: Boolean
        get() =
            type == NotificationType.DATA_EXCHANGE && (contained as? ContainedDataExchange)?.exportState == ExportState.Submitted

    private val NotificationItem.isRedundantExport: Boolean
        get() {
            val exportState = (contained as? ContainedDataExchange)?.exportState
            // A completed export is redundant when its document count is zero or its data pool is
            // CoreData or ExtendedCoreData. For example, 0 documents drops it, and 3 documents in
            // CoreData also drops it. Null documents in another pool keep it, since null never
            // equals 0.
            return exportState == ExportState.Completed && (contained as? ContainedDataExchange)
                ?.documents.isEmptyOrCoreDataPool((contained as? ContainedDataExchange)?.dataPool)
        }

    private fun Number?.isEmptyOrCoreDataPool(dataPool: DataPool?): Boolean =
        this == 0 || dataPool == DataPool.CoreData || dataPool == DataPool.ExtendedCoreData

    private fun MutableList<NotificationCenterEntry>.mergeEntries(
        toMerge: List<NotificationItem>,
        module: EmbeddedModule
    ) {
        // An empty list adds nothing. Otherwise the first item, the batch reference, is the one
        // mapped, and it carries the batch's data pools.
        toMerge.firstOrNull()?.let {
            // Items without a ContainedDataExchange or with a null pool add no pool, and distinct
            // keeps each pool once.
            val dataPools = toMerge.mapNotNull { item -> (item.contained as? ContainedDataExchange)?.dataPool }
            add(entryMapper.toEntry(it, module, dataPools.distinct()))
        }
    }

    private inner class SameBatchFilter(
        private val reference: NotificationItem
    ) : (NotificationItem) -> Boolean {
        /**
         * between is negative when the item predates the reference, so earlier items also match.
         * With a reference at 10:00:00, 10:01:00 gives 60 and matches, 10:01:01 gives 61 and does
         * not, and 09:50:00 gives -600 and matches.
         */
        override fun invoke(item: NotificationItem): Boolean =
            item.isDataExchangeSubmitted &&
                    ChronoUnit.SECONDS.between(reference.date, item.date) <= 60
    }
}
