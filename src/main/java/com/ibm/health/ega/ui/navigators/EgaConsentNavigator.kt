/*
 * Pushes a new document-consent bottom sheet onto the wrapped Navigator and forwards the sheet's
 * success callback to the caller's onSuccess.
 */
package com.ibm.health.ega.ui.navigators

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.export.ConsentNavigator
import com.ibm.health.ega.ui.document.consent.DocumentConsentBottomSheet

class EgaConsentNavigator(private val navigator: Navigator) : ConsentNavigator {

    override fun openDocumentConsentPopup(fileName: String?, onSuccess: () -> Unit) {
        navigator.push(DocumentConsentBottomSheet().apply { setOnSuccess { onSuccess() } })
    }
}
