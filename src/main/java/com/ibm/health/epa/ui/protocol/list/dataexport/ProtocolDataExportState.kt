/*
 * Holds the export list for the fragment. Construction launches a load that reads all log entries
 * on the IO dispatcher, maps each one through the mapper and publishes the result in events.
 */
package com.ibm.health.epa.ui.protocol.list.dataexport

import com.ensody.reactivestate.dispatchers
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ProtocolDataExportState(
    scope: CoroutineScope,
    internal val logger: Logger = baseEpaDeps.logger(),
    internal val entityMapper: DataExportProtocolMapper = baseEpaDeps.protocol.dataExportMapper(),
) : BaseEpaState<ProtocolDataExportEvents>(scope) {

    /**
     * Starts empty, so observers see an empty list until the first load completes.
     */
    var events = MutableStateFlow<List<DataExportProtocolItem>>(listOf())

    init {
        refresh()
    }

    private fun refresh() {
        launch {
            // Only the read and the mapping run on dispatchers.io, and the StateFlow is set once
            // with the whole mapped list.
            events.value = withContext(dispatchers.io) {
                logger.getEntries().map { entityMapper.map(it) }
            }
        }
    }

}
