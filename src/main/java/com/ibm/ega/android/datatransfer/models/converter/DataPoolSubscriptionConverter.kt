/*
 * Maps data pool subscriptions between domain and DTO using string forms: the pool's JSON value
 * and the status enum name. Reading is strict and throws IllegalStateException for a missing pool,
 * a missing status or a pool string that DataPool.from cannot resolve.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO

class DataPoolSubscriptionConverter : ModelConverter<DataPoolSubscriptionDTO, DataPoolSubscription> {

    override fun from(objOf: DataPoolSubscription): DataPoolSubscriptionDTO =
        DataPoolSubscriptionDTO(
            objOf.dataPool.jsonValue(),
            objOf.status.name
        )

    override fun to(objFrom: DataPoolSubscriptionDTO): DataPoolSubscription {
        // Nulls are checked before parsing, so the error message names the field that was absent.
        val dataPool = objFrom.dataPool ?: throw IllegalStateException("DataPool must not be null")
        val status = objFrom.status ?: throw IllegalStateException("Status must not be null")

        return DataPoolSubscription(
            DataPool.from(dataPool) ?: throw IllegalStateException("Invalid DataPool: $dataPool"),
            DataPoolSubscriptionStatus.from(status)
        )
    }
}
