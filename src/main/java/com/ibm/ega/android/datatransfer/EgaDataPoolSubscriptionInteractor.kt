package com.ibm.ega.android.datatransfer

import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import io.reactivex.Single

/**
 * The user's subscriptions to the insurer's data pools (which pools are sent on to the record).
 */
interface EgaDataPoolSubscriptionInteractor :
    Listable<DataPoolSubscription, EgaError>,
    CacheClearable,
    Exportable<EgaError, DataExchangeConsentDTO> {

    /** Sends the given subscriptions to the backend; they are cached once it took them. */
    fun uploadMultiple(list: List<DataPoolSubscription>): Single<List<DataPoolSubscription>>
}
