/*
 * Request body carrying one nullable registrationMode string.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class RegistrationModeBody(
    val registrationMode: String?,
)
