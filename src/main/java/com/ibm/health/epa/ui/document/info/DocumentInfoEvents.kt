/*
 * Joins base events and document export events into one event interface.
 */
package com.ibm.health.epa.ui.document.info

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.consent.DocumentExportEvents

interface DocumentInfoEvents : BaseEvents, DocumentExportEvents
