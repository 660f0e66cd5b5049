/*
 * Converts the form-level HCPOQueryEntity into the client's DirectoryServiceQuery. Each text field
 * goes through takeIfNotBlank, and the specialization's display text is swapped for a matching
 * PracticeSettingCode taken from the default entity provider.
 */
package com.ibm.health.epa.ui.permission.mapper

import com.ibm.epa.client.model.document.PracticeSettingCode
import com.ibm.epa.client.model.permission.DirectoryServiceQuery
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider
import com.ibm.health.ui.util.takeIfNotBlank

/**
 * Maps an HCPOQueryEntity to a DirectoryServiceQuery
 */
class HCPOQueryEntityMapper(
    private val defaultEntityProvider: UploadDocumentDefaultEntityProvider
) {

    /**
     * Needs an exact, case-sensitive displayName match and returns the first code that matches, or
     * null when none does.
     */
    private fun findPracticeSettingCode(displayName: String): PracticeSettingCode? =
        defaultEntityProvider.getAllPracticeSettingCode().find { it.displayName == displayName }

    fun entityToHCPOQuery(hcpoQueryEntity: HCPOQueryEntity): DirectoryServiceQuery =
        DirectoryServiceQuery(
            name = hcpoQueryEntity.name.takeIfNotBlank(),
            postalCode = hcpoQueryEntity.postalCode.takeIfNotBlank(),
            localityName = hcpoQueryEntity.localityName.takeIfNotBlank(),
            specialization = hcpoQueryEntity.specialization.takeIfNotBlank()?.let { findPracticeSettingCode(it) }
        )
}
