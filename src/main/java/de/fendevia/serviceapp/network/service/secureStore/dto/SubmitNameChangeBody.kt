/*
 * Carries kvnr, name and firstname as nullable strings, none of them checked here.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class SubmitNameChangeBody(
    val kvnr: String?,
    val name: String?,
    val firstname: String?
)
