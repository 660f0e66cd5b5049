/*
 * Fetches fresh data-pool subscriptions through the interactor's refresh and turns the per-item
 * Either list into a plain list of subscriptions.
 */
package com.ibm.ega.android.datatransfer.interactor

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import io.reactivex.Single
import javax.inject.Inject

class GetDataPoolSubscriptionsUseCase @Inject constructor(
        private val dataPoolSubscriptionInteractor: EgaDataPoolSubscriptionInteractor
) : EgaGetDataPoolSubscriptionsUseCase {

    /**
     * The error handler given to sequence throws an IllegalStateException that wraps the error's
     * exception. RxJava's map turns that throw into an error of the returned Single.
     */
    override fun execute(): Single<List<DataPoolSubscription>> =
            dataPoolSubscriptionInteractor.refresh().map { it.sequence { error -> throw IllegalStateException("Error reading subscriptions", error.asException()) } }
}
