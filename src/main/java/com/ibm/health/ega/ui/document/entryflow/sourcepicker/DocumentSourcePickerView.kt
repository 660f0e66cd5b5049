/*
 * View contract for the source picker, adding two navigation callbacks to list display and events.
 */
package com.ibm.health.ega.ui.document.entryflow.sourcepicker

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView

interface DocumentSourcePickerView : BaseEvents, EgaListView<DocumentSourcePickerPresentation> {

    fun navigateBack()

    fun navigateToDocumentTitle()
}
