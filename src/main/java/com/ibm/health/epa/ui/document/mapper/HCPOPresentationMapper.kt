/*
 * Builds an HCPOPresentation with the permission's subject name as title and its specialization as
 * subtitle.
 */
package com.ibm.health.epa.ui.document.mapper

import com.ibm.health.epa.ui.permission.mapper.PermissionEntity

class HCPOPresentationMapper {

    fun toHCPOPresentation(permission: PermissionEntity) =
        HCPOPresentation(
            permission.subjectName,
            permission.specialization
        )
}
