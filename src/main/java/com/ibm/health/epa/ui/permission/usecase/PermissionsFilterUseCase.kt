/*
 * Selects the permissions whose policy sets match each requested confidentiality code, using codes
 * taken from the upload-document entity provider. Results are concatenated per code in request
 * order. A permission matching two requested codes therefore appears twice, for example when both
 * the HCPO code and its equivalent are passed.
 */
package com.ibm.health.epa.ui.permission.usecase

import com.ibm.epa.client.model.document.ConfidentialityCode
import com.ibm.epa.client.model.permission.DirectoryServiceEntry
import com.ibm.epa.client.model.permission.Permission
import com.ibm.epa.client.model.permission.PolicySet
import com.ibm.health.epa.ui.document.usecase.UploadDocumentDefaultEntityProvider

class PermissionsFilterUseCase(
    private val entityProvider: UploadDocumentDefaultEntityProvider,
) {

    fun execute(
        codes: List<ConfidentialityCode>,
        permissions: Iterable<Pair<Permission, DirectoryServiceEntry?>>,
    ): List<Pair<Permission, DirectoryServiceEntry?>> {
        return codes.flatMap { confidentialityCode ->
            permissions.filter {
                // Compares by equality against the provider values in branch order, and a code
                // matching none of them contributes nothing.
                when (confidentialityCode) {
                    // Null policy sets count as empty, so such permissions never match.
                    entityProvider.getInsurantConfidentialityCode() -> it.first.policySets.orEmpty().contains(
                        PolicySet.INSURANT
                    )
                    entityProvider.getHcpoConfidentialityCode(),
                    entityProvider.getHcpoEquivalentConfidentialityCode() -> it.first.policySets.orEmpty().contains(
                        PolicySet.HCPO
                    )
                    entityProvider.getInsuranceConfidentialityCode() -> it.first.policySets.orEmpty().contains(
                        PolicySet.INSURANCE
                    )
                    else -> false
                }
            }
        }
    }
}
