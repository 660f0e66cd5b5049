/*
 * Drives one document's detail screen, starting from the document's metadata and, in two separate
 * launches, fetching its full content and asking the optional EGA provider whether it accepts
 * documents. When the download finishes, the downloaded bytes, attachment and MIME type replace
 * the metadata-based values. Export reads those bytes. Deletion and the permission popup report
 * back through the event notifier instead of returning results.
 */
package com.ibm.health.epa.ui.document.detail

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.provider.DataType
import com.ibm.health.contract.provider.ModuleDataProvider
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.document.mapper.TempFileCreationHelper
import com.ibm.health.epa.ui.document.qualifier.AccessAreaQualifier
import com.ibm.health.epa.ui.document.upload.confirmation.FlowOwn
import com.ibm.health.epa.ui.document.usecase.DeleteDocumentUseCase
import com.ibm.health.epa.ui.document.usecase.DownloadDocumentUseCase
import com.ibm.health.epa.ui.permission.usecase.GetFilteredPermissionsUseCase
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * The overrides at the end supply the file, MIME type and URI that DocumentExportStateMixin needs,
 * while the Extra part is delegated to a new DocumentExportStateMixinExtraImpl.
 */
class DocumentDetailState(
    scope: CoroutineScope,
    initialDocument: EpaDocumentPresentation.EpaDocument,
    private val deleteUseCase: DeleteDocumentUseCase = epaDeps.document.deleteDocumentsUseCase(),
    private val downloadUseCase: DownloadDocumentUseCase = epaDeps.document.downloadDocumentUseCase(),
    private val tempFileCreationHelper: TempFileCreationHelper = epaDeps.tempFileCreationHelper(),
    private val accessAreaQualifier: AccessAreaQualifier = epaDeps.accessAreaQualifier(),
    override val fileProcessor: FileProcessor = huiDeps.fileProcessor(),
    private val egaDataProvider: ModuleDataProvider? = contractDeps.healthEngine.egaModuleDataProvider,
    private val filteredPermissionsUseCase: GetFilteredPermissionsUseCase = epaDeps.permission.filteredPermissionsUseCase
) : BaseEpaState<DocumentDetailEvents>(scope),
    DocumentExportStateMixin<DocumentDetailEvents>,
    DocumentExportStateMixinExtra by DocumentExportStateMixinExtraImpl() {

    val document = MutableValueFlow(initialDocument)
    /**
     * Stays PDF until the download reports the real type.
     */
    val mimeType = MutableValueFlow(MimeType.PDF)
    /**
     * Stays false when no EGA provider is injected.
     */
    val canShareDataToEga = MutableValueFlow(false)

    /**
     * Placeholder built from metadata, with null in both middle fields, until the downloaded
     * attachment entity replaces it.
     */
    val attachment = MutableValueFlow(
        AttachmentEntity(
            document.value.title,
            document.value.uri,
            null,
            null,
            document.value.size
        )
    )
    /**
     * Null until the download completes, so an earlier export passes null data to the temp file
     * helper.
     */
    var attachmentData: ByteArray? = null

    init {
        launch {
            // Initialize with document with metadata and fetch the actual content
            val downloadedDocumentEntity = downloadUseCase.execute(document.value)

            attachmentData = downloadedDocumentEntity.data
            attachment.value = downloadedDocumentEntity.attachmentEntity
            mimeType.value = downloadedDocumentEntity.mimeType
        }

        launch {
            // Comparing with true turns a null provider into false.
            canShareDataToEga.value = egaDataProvider?.canProvideData(DataType.DOCUMENT) == true
        }
    }

    fun deleteDocument() {
        launch {
            // The notification runs only after execute returns, so a throw here skips it.
            deleteUseCase.execute(listOf(document.value.uniqueId))

            eventNotifier {
                onDocumentDeleted(document.value)
            }
        }
    }

    fun documentPermissionClicked() {
        val confCodes = document.value.confCodeList

        // The same confCodes feed both the filtered permission list and the MIR access area check.
        eventNotifier {
            documentPopupNavigator.openPermissionConfirmationPopup(
                filteredPermissionsUseCase.execute(confCodes),
                accessAreaQualifier.isAtLeastOneMirAccessArea(confCodes),
                FlowOwn.DOCUMENT_DETAILS_FLOW
            )
        }
    }

    /**
     * Uses the inner MIME type rather than the mimeType flow.
     */
    override suspend fun getDocumentExportFile(): File = tempFileCreationHelper.createTempFile(document.value.innerMimeType,
        document.value.uri, attachmentData)

    /**
     * Recomputed on each read, so it follows later changes to document.
     */
    override val exportDocumentMimeType: HuiMimeType get() = document.value.innerMimeType.toHuiMimeType()

    override val exportDocumentUri: String get() = document.value.uri

}
