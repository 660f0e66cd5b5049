package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * data class for the request body for generating a pdf of the meldezeiten
 * @property firstName first name of the subscriber
 * @property lastName last name of the subscriber
 * @property street street of the subscriber
 * @property zipCode zip code of the subscriber
 * @property city city of the subscriber
 * @property kvNr kvnr of the subscriber
 * @property begin start date of the timeframe
 * @property end end date of the timeframe
 * @property coName C/O name of the subscriber
 * @property houseNo2 house number 2 of the subscriber address
 * @property meldezeiten list of meldezeiten
 */
data class GeneratePdfMeldezeitenBody(
    val firstName: String?,
    val lastName: String?,
    val street: String?,
    val zipCode: String?,
    val city: String?,
    val kvNr: String?,
    val begin: String?,
    val end: String?,
    val meldezeiten: List<GeneratePdfMeldezeitenElementsBody>?,
    val coName: String?,
    val houseNo2: String?
)
