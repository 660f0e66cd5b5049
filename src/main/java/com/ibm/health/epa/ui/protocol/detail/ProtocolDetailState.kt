/*
 * Holds the screen state for a single protocol event and turns its user actions into navigation
 * events. When exactly one document is attached, that document is looked up in the document holder
 * and mapped, using the current permission values, so its title can be shown. The same holder and
 * mapper build the list for the multiple-documents screen. For the export mixin it supplies a
 * fixed file name, the PDF MIME type and a PDF rendered from the current event.
 */
package com.ibm.health.epa.ui.protocol.detail

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityMapper
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import com.ibm.health.epa.ui.permission.usecase.GetPermissionsUseCase
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import com.ibm.health.epa.ui.protocol.usecase.ProtocolsAsPdfUseCase
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import kotlinx.coroutines.CoroutineScope
import java.io.File

open class ProtocolDetailState(
  scope: CoroutineScope,
  initialEvent: EventDataEntity,
  private val protocolsAsPdfUseCase: ProtocolsAsPdfUseCase = epaDeps.protocol.protocolAsPdfUseCase(),
  private val documentEntityHolder: EpaDocumentEntityHolder = epaDeps.document.documentEntityHolder,
  private val documentEntityMapper: EpaDocumentEntityMapper = epaDeps.document.documentEntityMapper(),
  private val getPermissionsUseCase: GetPermissionsUseCase = epaDeps.permission.permissionsUseCase,
  override val fileProcessor: FileProcessor = huiDeps.fileProcessor(),
) : BaseEpaState<ProtocolDetailEvents>(scope), DocumentExportStateMixin<ProtocolDetailEvents>, DocumentExportStateMixinExtra by DocumentExportStateMixinExtraImpl() {
  val event = MutableValueFlow(initialEvent)
  val attachmentFileName = MutableValueFlow<String?>(null)
  /**
   * Stays null if the event has zero or several documents, or if the holder has no entry for the
   * single id; attachmentClicked then does nothing.
   */
  var document: EpaDocument? = null

  init {
    // A single attached document is resolved up front so its title can be shown directly.
    if (event.value.documents.size == 1) {
      document = documentEntityHolder.getDocument(event.value.documents.first().uniqueId)?.let {
        documentEntityMapper.metadataToEntity(it, getPermissionsUseCase.permissions.value.values)
      }
      // Stays null if the lookup above returned nothing, so the view has no title to show.
      attachmentFileName.value = document?.title
    }
  }

  fun attachmentClicked() {
    eventNotifier {
      document?.let {
        documentNavigator.openDocumentDetail(it)
      }
    }
  }

  fun multipleDocumentsClicked() {
    eventNotifier {
      // mapNotNull drops any id the holder does not know, so the list passed on can be shorter
      // than event.value.documents, or even empty.
      protocolNavigator.openMultipleDocuments(event.value.documents
        .mapNotNull {
          documentEntityHolder.getDocument(it.uniqueId)
        }
        .let { documentEntityMapper.metadataToEntities(it, getPermissionsUseCase.permissions.value.values) }
      )
    }
  }

  companion object {
    const val PROTOCOL_FILE_NAME = "protocol"
  }

  override val exportDocumentUri: String = PROTOCOL_FILE_NAME
  override val exportDocumentMimeType: HuiMimeType = MimeType.PDF.toHuiMimeType()

  /**
   * Renders only the current value of event, in a one-element list, under the same base name used
   * for exportDocumentUri.
   */
  override suspend fun getDocumentExportFile(): File {
    return protocolsAsPdfUseCase.execute(listOf(event.value), PROTOCOL_FILE_NAME)
  }
}
