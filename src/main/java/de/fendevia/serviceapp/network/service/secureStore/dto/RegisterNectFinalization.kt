/*
 * Request body with one nullable field, ActivationCode, named with a capital letter.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class RegisterNectFinalization(
    val ActivationCode: String?
)
