package com.ibm.ega.android.datatransfer

import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import io.reactivex.Single

/**
 * Reads the user's current data pool subscriptions from the backend.
 */
interface EgaGetDataPoolSubscriptionsUseCase {
    fun execute(): Single<List<DataPoolSubscription>>
}
