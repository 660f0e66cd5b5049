/*
 * Exposes document sources only through Listable, forwarding every call to a ListableDelegate
 * built over the cache and the network source.
 */
package com.ibm.ega.document.data.repository.sources

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.document.models.document.DocumentSource
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Delegates access to [Listable] method types and provides cache only and network only (refresh).
 */
@Singleton
class DocumentSourceRepository private constructor(delegate: Listable<DocumentSource, EgaError>) : Listable<DocumentSource, EgaError> by delegate {

    /**
     * Dependency injection goes through this constructor. Keeping the primary constructor private
     * means the delegate is always the cache/network ListableDelegate.
     */
    @Inject
    constructor(cache: Cache<String, DocumentSource>,
                network: DocumentSourceNetworkDataSource) : this(ListableDelegate(cache, network))

}
