package com.ibm.health.epa.ui.document.navigator

import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation.EpaDocument
import java.io.File

/**
 * Navigation entry points for the documents feature. DefaultDocumentNavigator implements them.
 */
interface DocumentNavigator {
    /**
     * Open the document search page document.
     */
    fun openSearchDocument()

    /**
     * Open detail page.
     */

    fun openDocumentDetail(document: EpaDocument)

    /**
     * Open info page.
     */
    fun openDocumentInfo(documentTitle: String, document: EpaDocument)

    /**
     * Open confirm deletion page.
     */
    fun openDocumentsDeletion(
        selectedDocuments: List<EpaDocument>,
        preSelectedDocument: EpaDocument? = null,
        selectorCat: String? = null
    )

    /**
     * Open Medication Plan.
     */
    fun openMedicationPlan(medicationFile: File, medicationPlanTitle: String)
    /**
     * Opens the list of permissions.
     */
    fun openPermissionList()
}
