/*
 * Combines the base events and document export events into one interface for document search.
 */
package com.ibm.health.epa.ui.document.search

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.consent.DocumentExportEvents

interface DocumentSearchEvents : BaseEvents, DocumentExportEvents
