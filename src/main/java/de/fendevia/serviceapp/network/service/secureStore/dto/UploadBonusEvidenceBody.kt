/*
 * Groups kvnr, birthDate and gender as nullable strings, with no format checks.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class UploadBonusEvidenceBody(
    val kvnr: String?,
    val birthDate: String?,
    val gender: String?
)
