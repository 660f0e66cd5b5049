/*
 * Loads the protocol event list, filters it for display and exports the visible part as a PDF. On
 * creation it fetches all events off the main thread, newest first, into allEvents. An autoRun
 * block then rebuilds events whenever allEvents or expertModeChecked changes. The export mixins
 * get their file from getDocumentExportFile.
 */
package com.ibm.health.epa.ui.protocol.list.action

import com.ensody.reactivestate.autoRun
import com.ensody.reactivestate.dispatchers
import com.ensody.reactivestate.get
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntity
import com.ibm.health.epa.ui.protocol.mapper.EventDataEntityMapper
import com.ibm.health.epa.ui.protocol.usecase.GetEventListUseCase
import com.ibm.health.epa.ui.protocol.usecase.ProtocolsAsPdfUseCase
import com.ibm.health.epa.ui.util.toHuiMimeType
import com.ibm.health.ui.config.huiDeps
import com.ibm.health.ui.consent.DocumentExportStateMixin
import com.ibm.health.ui.consent.DocumentExportStateMixinExtra
import com.ibm.health.ui.consent.DocumentExportStateMixinExtraImpl
import com.ibm.health.ui.consent.DocumentExportType
import com.ibm.health.ui.util.FileProcessor
import com.ibm.health.ui.util.HuiMimeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

class ProtocolListState(
    scope: CoroutineScope,
    private val eventListUseCase: GetEventListUseCase = baseEpaDeps.protocol.getEventListUseCase(),
    private val entityMapper: EventDataEntityMapper = baseEpaDeps.eventDataEntityMapper(),
    private val protocolsAsPdf: ProtocolsAsPdfUseCase = baseEpaDeps.protocol.protocolAsPdfUseCase(),
    override val fileProcessor: FileProcessor = huiDeps.fileProcessor()
) : BaseEpaState<ProtocolListEvents>(scope), DocumentExportStateMixin<ProtocolListEvents>, DocumentExportStateMixinExtra by DocumentExportStateMixinExtraImpl() {

    companion object {
        /**
         * Used both as the export URI and as the name passed to the PDF use case.
         */
        const val PROTOCOL_LIST_FILE_NAME = "protocols_list"
    }

    val events = MutableStateFlow<List<EventDataEntity>>(listOf())
    val expertModeChecked = MutableStateFlow(false)

    /**
     * Unfiltered source list, written only by loadList; the UI reads the filtered events instead.
     */
    private val allEvents = MutableStateFlow<List<EventDataEntity>>(listOf())

    override val exportDocumentUri: String
        get() = PROTOCOL_LIST_FILE_NAME

    override val exportDocumentMimeType: HuiMimeType = MimeType.PDF.toHuiMimeType()

    init {
        loadList()
        autoRun {
            var list = get(allEvents)
            // Example: three loaded entries with one flagged isForExpertMode give two visible
            // entries while expert mode is off, and all three once it is on.
            if (!get(expertModeChecked)) {
                list = list.filter { !it.isForExpertMode }
            }
            events.value = list
        }
    }

    private fun loadList() {
        launch {
            // Fetching, sorting and mapping run on the IO dispatcher; the result is assigned back
            // in the launch context.
            allEvents.value = withContext(dispatchers.io) {
                eventListUseCase.execute()
                    .sortedByDescending { it.datetime }
                    .map { event -> entityMapper.eventToEntity(event) }
            }
        }
    }

    /**
     * Renders events.value, so the PDF holds only what is currently visible, including the
     * expert-mode filter.
     */
    override suspend fun getDocumentExportFile(): File {
        return protocolsAsPdf.execute(
            events.value,
            PROTOCOL_LIST_FILE_NAME
        )
    }

    /**
     * Only re-filters the already loaded list via the autoRun block; nothing is fetched again.
     */
    fun onExpertModeCheckedChanged(isChecked: Boolean) {
        expertModeChecked.value = isChecked
    }
}
