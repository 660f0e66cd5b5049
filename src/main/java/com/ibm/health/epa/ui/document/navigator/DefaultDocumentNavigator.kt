/*
 * Sends each request from the document feature to one of two navigators. The fragment [navigator]
 * pushes screens in place, and the [activityNavigator] starts activities. The detail and deletion
 * screens go through startOrPush, which receives both navigators. Each method only builds a
 * navigation target from its arguments, and the class keeps no state between calls beyond the two
 * navigators it is given. When no activity navigator is passed, a new ActivityNavigator is
 * created.
 */
package com.ibm.health.epa.ui.document.navigator

import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.epa.ui.document.delete.DocumentsDeleteFragmentNav
import com.ibm.health.epa.ui.document.detail.DocumentDetailFragmentNav
import com.ibm.health.epa.ui.document.info.DocumentInfoFragmentNav
import com.ibm.health.epa.ui.document.mapper.EpaDocumentPresentation
import com.ibm.health.epa.ui.document.search.DocumentSearchFragmentNav
import com.ibm.health.epa.ui.medication.plan.MedicationPlanFragmentNav
import com.ibm.health.epa.ui.permission.list.PermissionListActivityNav
import com.ibm.health.ui.FragmentWrapperActivityNav
import com.ibm.health.ui.util.startOrPush
import java.io.File

/**
 * Used to navigate within the flow of documents feature
 * [navigator]: is used to navigate using fragment
 * [activityNavigator]: is used to navigate using activity
 */
open class DefaultDocumentNavigator(
    private val navigator: Navigator,
    private val activityNavigator: ActivityNavigator = ActivityNavigator()
) : DocumentNavigator {

    override fun openDocumentDetail(document: EpaDocumentPresentation.EpaDocument) {
        // Both navigators are handed to startOrPush, so whether the detail screen starts an
        // activity or is pushed is decided there, not here.
        activityNavigator.startOrPush(navigator, DocumentDetailFragmentNav(document))
    }

    override fun openDocumentInfo(
        documentTitle: String,
        document: EpaDocumentPresentation.EpaDocument
    ) {
        // This is always pushed on the fragment navigator, so the info screen opens in the current
        // host and never in a new activity.
        navigator.push(DocumentInfoFragmentNav(documentTitle, document))
    }

    override fun openDocumentsDeletion(
        selectedDocuments: List<EpaDocumentPresentation.EpaDocument>,
        preSelectedDocument: EpaDocumentPresentation.EpaDocument?,
        selectorCat: String?
    ) {
        // The three arguments are passed on unchanged. preSelectedDocument and selectorCat may be
        // null, and null is the interface default for both.
        activityNavigator.startOrPush(
            navigator,
            DocumentsDeleteFragmentNav(selectedDocuments, preSelectedDocument, selectorCat)
        )
    }

    override fun openMedicationPlan(medicationFile: File, medicationPlanTitle: String) {
        // readText loads the whole file as a string on the calling thread. A missing or unreadable
        // file throws here, before anything is pushed.
        navigator.push(
            MedicationPlanFragmentNav(
                medicationPlanTitle = medicationPlanTitle,
                medicationPlanContent = medicationFile.readText(),
                medicationPlanFileName = medicationFile.name
            )
        )
    }

    override fun openPermissionList() {
        // The permission list is started as its own activity and does not use the fragment
        // navigator.
        activityNavigator.startActivity(
            nav = PermissionListActivityNav()
        )
    }

    override fun openSearchDocument() {
        // The search fragment is wrapped in FragmentWrapperActivityNav, so it is hosted in a newly
        // started activity instead of being pushed.
        activityNavigator.startActivity(
            FragmentWrapperActivityNav(
                DocumentSearchFragmentNav()
            )
        )
    }
}
