/*
 * Opens the document consent bottom sheet through the shared navigator after attaching the
 * caller's success callback to it.
 */
package com.ibm.health.epa.ui.navigator

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.epa.ui.document.consent.DocumentConsentBottomSheet
import com.ibm.health.epa.ui.document.consent.DocumentConsentBottomSheetNav

open class DefaultConsentNavigator(
    private val navigator: Navigator
) : ConsentNavigator {

    override fun openDocumentConsentPopup(fileName: String?, onSuccess: () -> Unit) {
        // A null file name becomes an empty string, and the cast throws if the built sheet is not
        // a DocumentConsentBottomSheet.
        val bottomSheet = DocumentConsentBottomSheetNav(fileName = fileName.orEmpty()).build()
        (bottomSheet as DocumentConsentBottomSheet).apply {
            setOnSuccess(onSuccess)
        }
        // The callback is attached before the push, so it is already set when the sheet is shown.
        navigator.push(bottomSheet)
    }
}
