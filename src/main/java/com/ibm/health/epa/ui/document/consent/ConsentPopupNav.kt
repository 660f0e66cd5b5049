/*
 * Declares one navigation request that shows a consent popup for a named file. It passes the
 * consent's content, type and validity, plus a ConsentCallback for reporting a grant.
 */
package com.ibm.health.epa.ui.document.consent

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.components.ConsentType
import com.ibm.health.contract.components.ConsentValidity

internal interface ConsentPopupNav {
    fun showConsentPopup(
            fileName: String,
            consentTypeContent: ConsentTypeContent,
            consentType: ConsentType,
            consentValidity: ConsentValidity,
            consentCallback: ConsentCallback
    )
}
