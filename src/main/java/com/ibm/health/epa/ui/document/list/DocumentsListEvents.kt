/*
 * Combines base events and document export events for the documents list.
 */
package com.ibm.health.epa.ui.document.list

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.consent.DocumentExportEvents

interface DocumentsListEvents : BaseEvents, DocumentExportEvents
