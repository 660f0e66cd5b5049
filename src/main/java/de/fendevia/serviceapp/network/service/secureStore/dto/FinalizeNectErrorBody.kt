/*
 * Error body pairing a nullable API version with a nullable FinalizeNectError.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class FinalizeNectErrorBody(
    val apiVersion: String?,
    val error: FinalizeNectError?
)
