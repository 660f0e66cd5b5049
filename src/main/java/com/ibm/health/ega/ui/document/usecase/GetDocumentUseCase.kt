/*
 * Adapts EgaDocumentInteractor to GetUseCase: get passes a lookup by id straight through, and list
 * converts the interactor's result with sequence into a list of documents.
 */
package com.ibm.health.ega.ui.document.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.health.ega.ui.common.usecase.GetUseCase
import io.reactivex.Maybe
import io.reactivex.Single

class GetDocumentUseCase(private val interactor: EgaDocumentInteractor) : GetUseCase<Document> {
    override fun get(id: String): Maybe<Document> = interactor.get(id)

    override fun list(): Single<List<Document>> = interactor.list().map { it.sequence() }
}
