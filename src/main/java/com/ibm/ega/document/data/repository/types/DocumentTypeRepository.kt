/*
 * Serves document types through a ListableDelegate that combines the injected cache with the
 * network data source, and forwards every Listable call to that delegate.
 */
package com.ibm.ega.document.data.repository.types

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.delegates.ListableDelegate
import com.ibm.ega.document.models.document.DocumentType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentTypeRepository private constructor(private val delegate: Listable<DocumentType, EgaError>) : Listable<DocumentType, EgaError> by delegate {
    /**
     * Injection goes through this constructor, which builds the delegate.
     */
    @Inject
    constructor(cache: Cache<in String, DocumentType>, networkDataSource: DocumentTypeNetworkDataSource)
            : this(ListableDelegate(cache, networkDataSource))
}
