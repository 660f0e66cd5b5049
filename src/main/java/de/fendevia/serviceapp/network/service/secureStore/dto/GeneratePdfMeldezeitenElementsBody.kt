package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * data class for the elements of the meldezeiten list in the request body
 * @property begin start date of the meldezeit
 * @property end end date of the meldezeit
 * @property insuranceKind insurance kind for this meldezeit
 * @property disclosedBy disclosed by for this meldezeit
 */
data class GeneratePdfMeldezeitenElementsBody(
    val begin: String?,
    val end: String?,
    val insuranceKind: String?,
    val disclosedBy: List<String>?
)
