/*
 * Picks a type-specific mapper for each notification item and returns its
 * EgaNotificationCenterEntry, passing the module along. Vaccination and checkup have dedicated
 * mappers, while medication and unknown types go to the unknown mapper. Data-exchange items use
 * their contained data-exchange payload and, when data pools are supplied, the pool-aware
 * overload.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationCheckupMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationDataExchangeMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationUnknownMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationVaccinationMapper

class EgaNotificationEntryMapper(
    private val dataExchangeMapper: EgaNotificationDataExchangeMapper,
    private val vaccinationMapper: EgaNotificationVaccinationMapper,
    private val checkupMapper: EgaNotificationCheckupMapper,
    private val unknownMapper: EgaNotificationUnknownMapper
) {

    fun toEntry(
        notificationItem: NotificationItem,
        moduleDrawable: EmbeddedModule,
        dataPools: List<DataPool> = listOf()
    ): EgaNotificationCenterEntry {
        // The when has no else branch, so as an expression it must cover every NotificationType
        // constant, and any new constant must be handled here before this compiles.
        return when (notificationItem.type) {
            NotificationType.VACCINATION -> vaccinationMapper.parse(notificationItem, moduleDrawable)
            NotificationType.CHECKUP -> checkupMapper.parse(notificationItem, moduleDrawable)
            NotificationType.MEDICATION_REMINDER,
            NotificationType.MEDICATION_PRE_REMINDER -> unknownMapper.parse(notificationItem, moduleDrawable)
            NotificationType.UNKNOWN -> unknownMapper.parse(notificationItem, moduleDrawable)
            NotificationType.DATA_EXCHANGE -> {
                // A data-exchange item whose contained payload is missing or of another type is
                // mapped as unknown instead of failing.
                val dataExchange = notificationItem.contained as? ContainedDataExchange
                if (dataExchange != null) {
                    // An empty list, which is the default, selects the overload without pools.
                    if (dataPools.isNotEmpty())
                        dataExchangeMapper.parse(notificationItem, dataExchange, moduleDrawable, dataPools)
                    else dataExchangeMapper.parse(notificationItem, dataExchange, moduleDrawable)
                } else unknownMapper.parse(notificationItem, moduleDrawable)
            }
        }
    }
}
