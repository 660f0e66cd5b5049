/*
 * The presenter uses these calls to run the type list: it fills it with rows, reads the chosen
 * rows and row clicks back, switches loading on and off, and moves on or back.
 */
package com.ibm.health.ega.ui.document.entryflow.typepicker

import com.ibm.health.common.android.utils.BaseEvents
import io.reactivex.Observable

/**
 * The document type list of the document entry flow.
 */
interface DocumentTypePickerView : BaseEvents {
    fun navigateBack()
    fun navigateToDocumentTitle()
    fun clearSelection()
    fun displayList(list: List<DocumentTypePickerPresentation>)
    fun getSelections(): List<DocumentTypePickerPresentation>
    fun observeItemClicks(): Observable<DocumentTypePickerPresentation>
    fun hideLoading()
    fun hasMultipleSelection(): Boolean
    fun showLoading()
}
