package com.ibm.ega.android.communication.data

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

/**
 * Supplies id and revision from each item's own identifier and server flag.
 */
interface StandardNetworkDataSourceTransformer<D, I> : StandardNetworkDataSource.NetworkDatasourceTransformer<D, I> where I : EgaIdentifierProvider, I : ServerFlagProvider {
    override fun I.idOf(): String = this.identifier
    /**
     * Items whose flag has no revision report revision "0".
     */
    override fun I.revisionOf(): String = this.serverFlag.revisionId() ?: "0"
}
