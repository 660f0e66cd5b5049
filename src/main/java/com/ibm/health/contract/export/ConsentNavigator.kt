/*
 * Shows a document consent popup; the caller's onSuccess callback continues the flow.
 */
package com.ibm.health.contract.export

interface ConsentNavigator {
    fun openDocumentConsentPopup(fileName: String?, onSuccess: () -> Unit)
}
