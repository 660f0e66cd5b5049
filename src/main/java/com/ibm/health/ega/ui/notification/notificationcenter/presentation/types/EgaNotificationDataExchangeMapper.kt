/*
 * Builds notification-center entries for data exchange notifications, whose title and subtitle
 * depend on the export state of the contained exchange. parse gets the title from generateTitle
 * and, when an export state is present, the subtitle from generateSubtitle, which uses
 * completedSubtitle for finished exports. Every pool name shown to the user comes from asText. The
 * navigation target comes from filterForDataPool and depends only on the exchange's own data pool,
 * not on the export state.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation.types

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.health.common.android.utils.ResourceProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.util.toStandardDateString
import org.threeten.bp.ZonedDateTime

class EgaNotificationDataExchangeMapper(
    private val resourceProvider: ResourceProvider
) {

    /**
     * Maps a data pool to the timeline tab the entry opens: MedicationDispense goes to MEDICATION
     * and the three claim pools go to APPOINTMENT. Disability, both core-data pools and a null
     * pool give null, which leaves the entry without a target.
     */
    private fun filterForDataPool(dataPool: DataPool?) = when {
        dataPool == DataPool.MedicationDispense -> TimelineFilter.MEDICATION.name
        dataPool == DataPool.AmbulantClaim || dataPool == DataPool.DentalClaim || dataPool == DataPool.HospitalClaim -> TimelineFilter.APPOINTMENT.name
        else -> null
    }

    /**
     * The when is an expression with no else, so it must cover every DataPool value to compile,
     * and a new value needs a string here. CoreData and ExtendedCoreData share one label.
     */
    fun DataPool.asText(): String {
        return resourceProvider.getString(
            when (this) {
                DataPool.HospitalClaim -> R.string.ega_datarequest_hospital_claim
                DataPool.DentalClaim -> R.string.ega_datarequest_dental_claim
                DataPool.MedicationDispense -> R.string.ega_datarequest_medication_dispense
                DataPool.AmbulantClaim -> R.string.ega_datarequest_ambulant_claim
                DataPool.Disability -> R.string.ega_datarequest_disability
                DataPool.CoreData, DataPool.ExtendedCoreData -> R.string.ega_datarequest_core_data
            }
        )
    }

    /**
     * Chooses among three completed texts. More than zero documents give the completed text with
     * the pool name and both dates, each missing value as an empty string. Zero or fewer documents
     * give the no-data text, except for the two core-data pools, which get the data text. For
     * example, 0 documents of HospitalClaim yield the no-data text, and 0 of CoreData yield the
     * data text.
     */
    fun completedSubtitle(
        dataPool: DataPool?,
        documents: Int,
        startDate: ZonedDateTime?,
        endDate: ZonedDateTime?
    ): String {
        return if (documents > 0) {
            resourceProvider.getString(
                R.string.ega_datarequest_completed_notification,
                dataPool?.asText() ?: "",
                startDate?.toStandardDateString() ?: "",
                endDate?.toStandardDateString() ?: ""
            )
        } else {
            // A null pool also lands in this branch, with an empty pool name.
            if (!(dataPool == DataPool.CoreData || dataPool == DataPool.ExtendedCoreData)) {
                resourceProvider.getString(
                    R.string.ega_datarequest_completed_nodata_notification,
                    "${dataPool?.asText().orEmpty()}"
                )
            } else {
                // dataPool is smart-cast to non-null here, since it equals one of the two
                // core-data pools.
                resourceProvider.getString(
                    R.string.ega_datarequest_completed_data_notification,
                    dataPool.asText()
                )
            }
        }
    }

    /**
     * Generates the list item subtitle from the contained [exchange] and its [exportState].
     */
    fun generateSubtitle(
        exportState: ExportState,
        exchange: ContainedDataExchange,
        dataPools: List<DataPool> = emptyList()
    ): String {
        val dataPool = exchange.dataPool
        // documents is read before the state is checked, so every call, including error and
        // pending ones, needs a non-null documents value.
        val documents = exchange.documents!!
        val startDate = exchange.startDate
        val endDate = exchange.endDate

        return when {
            // export is completed - notification to say a data exchange was successfully completed
            exportState == ExportState.Completed -> {
                completedSubtitle(dataPool, documents.toInt(), startDate, endDate)
            }

            // export is failed - notification to say the data exchange has an error
            exportState is ExportState.Error ||
                    exportState == ExportState.ProviderAbort ||
                    exportState == ExportState.TimeOut -> {
                // Error states name only the exchange's own pool, or leave the name empty when
                // there is no pool.
                resourceProvider.getString(
                    R.string.ega_datarequest_error_notification,
                    if (dataPool != null) dataPool.asText() else ""
                )
            }

            // export is pending - lists the requested data pools
            else -> {

                // A non-empty dataPools list takes precedence and is joined with the default ", "
                // separator, so [HospitalClaim, DentalClaim] gives both labels in one string. An
                // empty list falls back to the exchange's single pool, then to an empty string.
                val pending = dataPools.takeIf { it.isNotEmpty() }?.joinToString { it.asText() }
                    ?: if (dataPool != null) dataPool.asText() else ""
                resourceProvider.getString(
                    R.string.ega_datarequest_pending_notification,
                    pending
                )
            }
        }
    }

    /**
     * Generates the list item title from the contained [exportState].
     */
    fun generateTitle(exportState: ExportState?): String {
        // A null state gets the error title, while parse leaves the subtitle of such an entry
        // empty.
        return when {
            // no export state - notification shows the error title
            exportState == null -> {
                resourceProvider.getString(R.string.ega_notification_datarequest_error)
            }

            // export is completed - notification to say the data exchange was completed
            exportState == ExportState.Completed ->
                resourceProvider.getString(R.string.ega_notification_datarequest_complete)

            // export is failed - notification to say the data exchange has an error
            exportState == ExportState.Error ||
                    exportState == ExportState.ProviderAbort ||
                    exportState == ExportState.TimeOut ->
                resourceProvider.getString(R.string.ega_notification_datarequest_error)

            // export is pending - notification to say the data exchange has been requested
            else -> {
                resourceProvider.getString(R.string.ega_notification_datarequest_pending)
            }
        }
    }

    fun parse(
        item: NotificationItem,
        containedDataExchange: ContainedDataExchange,
        module: EmbeddedModule
    ): EgaNotificationCenterEntry {
        val title = generateTitle(containedDataExchange.exportState)
        // With no export state there is no subtitle, because generateSubtitle needs a non-null
        // state.
        val subtitle = containedDataExchange.exportState?.let {
            generateSubtitle(
                it,
                containedDataExchange
            )
        }.orEmpty()
        val icon = R.drawable.ega_hui_ic_notification_data_exchange
        val target = filterForDataPool(containedDataExchange.dataPool)
        return EgaNotificationCenterEntry(
            identifier = item.identifier,
            title = title,
            subTitle = subtitle,
            isRead = item.isRead,
            date = item.date.toInstant().toEpochMilli(),
            drawable = icon,
            module = module,
            navigateToTabName = target
        )
    }

    /**
     * Works like the three-argument parse, except that dataPools reaches generateSubtitle, so a
     * pending entry can list several requested pools instead of only the exchange's own one.
     */
    fun parse(
        item: NotificationItem,
        containedDataExchange: ContainedDataExchange,
        module: EmbeddedModule,
        dataPools: List<DataPool>
    ): EgaNotificationCenterEntry {
        val title = generateTitle(containedDataExchange.exportState)
        val subtitle = containedDataExchange.exportState?.let {
            generateSubtitle(
                it,
                containedDataExchange,
                dataPools
            )
        }.orEmpty()
        val icon = R.drawable.ega_hui_ic_notification_data_exchange
        val target = filterForDataPool(containedDataExchange.dataPool)
        return EgaNotificationCenterEntry(
            identifier = item.identifier,
            title = title,
            subTitle = subtitle,
            isRead = item.isRead,
            date = item.date.toInstant().toEpochMilli(),
            drawable = icon,
            module = module,
            navigateToTabName = target
        )
    }
}
