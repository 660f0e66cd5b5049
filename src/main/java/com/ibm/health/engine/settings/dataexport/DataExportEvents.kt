/*
 * Event interface for the data export screen, combining base and document export events.
 */
package com.ibm.health.engine.settings.dataexport

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.consent.DocumentExportEvents

interface DataExportEvents :
    BaseEvents,
    DocumentExportEvents
