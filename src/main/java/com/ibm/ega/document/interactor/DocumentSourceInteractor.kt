/*
 * Exposes document sources by passing every list, refresh, cache-only and export call directly to
 * the injected DocumentSourceRepository, so any caching, refreshing and error wrapping happens
 * there.
 */
package com.ibm.ega.document.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.Listable
import com.ibm.ega.document.data.repository.sources.DocumentSourceRepository
import com.ibm.ega.document.models.document.DocumentSource
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Interactor for [DocumentSource].
 */
@Singleton
class DocumentSourceInteractor @Inject constructor(private val repository: DocumentSourceRepository) :
    Listable<DocumentSource, EgaError>,
    Exportable<EgaError, DocumentSource> {

    override fun list(): Single<List<Either<EgaError, DocumentSource>>> = repository.list()
    override fun refresh(): Single<List<Either<EgaError, DocumentSource>>> = repository.refresh()
    override fun listCacheOnly(): Maybe<List<Either<EgaError, DocumentSource>>> = repository.listCacheOnly()

    /**
     * Export reuses the repository's list call, so exported sources are exactly what a normal
     * listing returns, with failures kept as Left entries.
     */
    override fun export(): Single<List<Either<EgaError, DocumentSource>>> = repository.list()
}
