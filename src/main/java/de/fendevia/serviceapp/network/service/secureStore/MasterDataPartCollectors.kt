/*
 * Typed callbacks, one per master data part, that pass a successful result on to one shared
 * MasterDataCollector, which gathers the parts of separate requests. Each class overrides only
 * onSuccess; failure and cancel behave as CollectorCallback defines them.
 */
package de.fendevia.serviceapp.network.service.secureStore

import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAddress
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataAppCommunicationOnly
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication

/**
 * One callback per master data part; each hands its part to the shared [MasterDataCollector].
 */
class MasterDataAddressCollector(collector: MasterDataCollector) : MasterDataCollector.CollectorCallback<MasterDataAddress>(collector) {
    /**
     * The call is resolved to the collector's onSuccess overload by the result's declared type,
     * here MasterDataAddress?. A null result is passed on as null.
     */
    override fun onSuccess(result: MasterDataAddress?) = collector.onSuccess(result)
}

class MasterDataCommunicationCollector(collector: MasterDataCollector) : MasterDataCollector.CollectorCallback<MasterDataCommunication>(collector) {
    override fun onSuccess(result: MasterDataCommunication?) = collector.onSuccess(result)
}

class MasterDataAppCommunicationOnlyCollector(collector: MasterDataCollector) : MasterDataCollector.CollectorCallback<MasterDataAppCommunicationOnly>(collector) {
    override fun onSuccess(result: MasterDataAppCommunicationOnly?) = collector.onSuccess(result)
}

/**
 * The banking part arrives as a list, so this forwards a List<MasterDataBanking>? rather than a
 * single object.
 */
class MasterDataBankingCollector(collector: MasterDataCollector) : MasterDataCollector.CollectorCallback<List<MasterDataBanking>>(collector) {
    override fun onSuccess(result: List<MasterDataBanking>?) = collector.onSuccess(result)
}
