/*
 * Request body joining member address data with required employer fields; unlike the parcelable
 * variant, the start date is a String here.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class RequestCertificateEmployerDetailsBody(
    val addressData: MemberData,
    val rentenversicherungsNummer: String,
    var arbeitgeberName: String,
    var arbeitgeberStrasse: String,
    var arbeitgeberPlz: String,
    var arbeitgeberOrt: String,
    var beschaeftigungBeginn: String
)
