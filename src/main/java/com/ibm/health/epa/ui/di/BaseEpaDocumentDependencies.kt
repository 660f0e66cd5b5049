/*
 * Builds the objects used for document download, listing, PDF export and upload. Every public
 * function and private getter builds a new instance each time it runs. They pull PDF helpers, the
 * XML parser and repositories from the global `baseEpaDeps` and `internalEpaUiConfig`, so both
 * must be ready before any call. The class is open, so subclasses can replace individual
 * factories.
 */
package com.ibm.health.epa.ui.di

import android.app.Application
import com.ibm.health.epa.ui.common.LanguagesProvider
import com.ibm.health.epa.ui.document.list.pdf.DocumentListPdfDrawer
import com.ibm.health.epa.ui.document.mapper.AuthorPresentationMapper
import com.ibm.health.epa.ui.document.mapper.HCPOPresentationMapper
import com.ibm.health.epa.ui.document.mapper.MetadataFileResolver
import com.ibm.health.epa.ui.document.mapper.UploadDocumentEntityMapper
import com.ibm.health.epa.ui.document.upload.type.ImagesPdfProcessor
import com.ibm.health.epa.ui.document.usecase.DocumentListAsPdfUseCase
import com.ibm.health.epa.ui.document.usecase.DownloadDocumentUseCase
import com.ibm.health.epa.ui.document.usecase.ImagesListAsPdfUseCase
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider
import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.health.ui.config.huiDeps

@Suppress("TooManyFunctions")
open class BaseEpaDocumentDependencies(private val application: Application) {
    fun languagesProvider(): LanguagesProvider = LanguagesProvider(application)

    /**
     * A getter, not a stored field: each access builds a new drawer around a new `pdfDrawer()`
     * from the pdf group.
     */
    private val documentListPdfDrawer
        get() = DocumentListPdfDrawer(
            context = application,
            pdfDrawer = baseEpaDeps.pdf.pdfDrawer()
        )

    /**
     * Reads the document repository from `internalEpaUiConfig` on each call, so it uses whatever
     * that config holds at that moment.
     */
    fun downloadDocumentUseCase(): DownloadDocumentUseCase = DownloadDocumentUseCase(
        documentRepository = internalEpaUiConfig.documentRepository,
        xmlParser = baseEpaDeps.xmlDocumentParser(),
        resourceProvider = huiDeps.resourceProvider
    )

    /**
     * The PDF saver and the list drawer are both built new for each use case.
     */
    fun getDocumentAsListPdfUseCase() = DocumentListAsPdfUseCase(
        pdfSaver = baseEpaDeps.pdf.pdfSaver(),
        documentListPdfDrawer = documentListPdfDrawer
    )

    fun hcpoPresentationMapper(): HCPOPresentationMapper = HCPOPresentationMapper()
    fun authorPresentationMapper(): AuthorPresentationMapper = AuthorPresentationMapper()

    /**
     * Each access builds a new processor, with its own PDF processor and saver taken from the pdf
     * group.
     */
    private val imagesPdfProcessor
        get() = ImagesPdfProcessor(
            epaPdfProcessor = baseEpaDeps.pdf.pdfProcessor(),
            pdfSaver = baseEpaDeps.pdf.pdfSaver()
        )

    fun imagesListAsPdfUseCase(): ImagesListAsPdfUseCase = ImagesListAsPdfUseCase(pdfProcessor = imagesPdfProcessor)

    fun metadataFileResolver(): MetadataFileResolver = MetadataFileResolver(application)

    fun uploadDocumentDefaultEntityProvider() = UploadDocumentDefaultEntityProvider()

    /**
     * Gives the mapper a new metadata resolver and a new default entity provider, built by the two
     * factories above.
     */
    fun uploadDocumentEntityMapper(): UploadDocumentEntityMapper = UploadDocumentEntityMapper(
        metadataResolver = metadataFileResolver(),
        defaultEntityProvider = uploadDocumentDefaultEntityProvider()
    )
}
