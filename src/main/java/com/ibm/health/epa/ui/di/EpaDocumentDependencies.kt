/*
 * Document feature wiring on top of a base document dependency class. The delete, upload and list
 * use cases each get the document repository from internalEpaUiConfig plus one shared entity
 * holder, so they all work against the same cached document entities. The mapper combines
 * resources, the default entity provider and the permission filter use case. It reaches the filter
 * use case through epaDeps, so that global must already be set when documentEntityMapper is
 * called.
 */
package com.ibm.health.epa.ui.di

import android.app.Application
import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityMapper
import com.ibm.health.epa.ui.document.usecase.DeleteDocumentUseCase
import com.ibm.health.epa.ui.document.usecase.DocumentUploadUseCase
import com.ibm.health.epa.ui.document.usecase.GetDocumentsUseCase
import com.ibm.health.ui.config.huiDeps

class EpaDocumentDependencies(application: Application) : BaseEpaDocumentDependencies(application) {

    fun deleteDocumentsUseCase(): DeleteDocumentUseCase = DeleteDocumentUseCase(
        internalEpaUiConfig.documentRepository,
        documentEntityHolder,
    )

    /**
     * Created on first access and then kept for this object's lifetime. Delete, upload and list
     * all share this one holder.
     */
    private val documentEntityHolderLazy = lazy { EpaDocumentEntityHolder() }
    val documentEntityHolder: EpaDocumentEntityHolder
        get() = documentEntityHolderLazy.value

    /**
     * Each call gives a new mapper and reads epaDeps, so calling it before epaDeps is assigned
     * fails on the non-null assertion.
     */
    fun documentEntityMapper(): EpaDocumentEntityMapper = EpaDocumentEntityMapper(
        resourceProvider = huiDeps.resourceProvider,
        defaultEntityProvider = uploadDocumentDefaultEntityProvider(),
        permissionsFilterUseCase = epaDeps.permission.permissionsFilterUseCase,
    )

    fun documentUploadUseCase(): DocumentUploadUseCase = DocumentUploadUseCase(
        internalEpaUiConfig.documentRepository,
        documentEntityHolder,
    )

    val documentUseCase: GetDocumentsUseCase
        get() = GetDocumentsUseCase(
            internalEpaUiConfig.documentRepository,
            documentEntityHolder,
        )
}
