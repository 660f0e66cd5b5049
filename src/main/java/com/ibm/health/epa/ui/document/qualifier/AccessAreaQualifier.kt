/*
 * Answers access-area questions by comparing confidentiality codes with the insurant code from the
 * provider, which is asked again on each call.
 */
package com.ibm.health.epa.ui.document.qualifier

import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider

class AccessAreaQualifier(private val defaultEntityProvider: UploadDocumentDefaultEntityProvider) {
    /**
     * Returns true if the insurant code appears anywhere in the list; an empty list gives false.
     */
    fun isAtLeastOneMirAccessArea(hcpoSet: List<ConfidentialityCode>): Boolean {
        return hcpoSet.contains(defaultEntityProvider.getInsurantConfidentialityCode())
    }
    fun isSelfAccess(confidentialityCode: ConfidentialityCode?): Boolean {
        return confidentialityCode == defaultEntityProvider.getInsurantConfidentialityCode()
    }
}
