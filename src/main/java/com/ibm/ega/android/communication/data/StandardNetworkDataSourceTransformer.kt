/*
 * Supplies default id and revision lookups for network transformers whose items carry both an
 * identifier and a server flag.
 */
package com.ibm.ega.android.communication.data

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.items.ServerFlagProvider

interface StandardNetworkDataSourceTransformer<D, I> : StandardNetworkDataSource.NetworkDatasourceTransformer<D, I> where I : EgaIdentifierProvider, I : ServerFlagProvider {
    override fun idOf(item: I): String = item.identifier
    /**
     * Items without a revision id report "0".
     */
    override fun revisionOf(item: I): String = item.serverFlag.revisionId() ?: "0"
}
