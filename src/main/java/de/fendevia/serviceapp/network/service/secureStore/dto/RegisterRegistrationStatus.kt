/*
 * Wraps a single nullable integer registrationStatus for the secure store service.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class RegisterRegistrationStatus(
    val registrationStatus: Int?
)
