/*
 * Response with a nullable Boolean result, so null differs from false.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class SafetyNetCheckResult(
    val evaluationResult: Boolean?
)
