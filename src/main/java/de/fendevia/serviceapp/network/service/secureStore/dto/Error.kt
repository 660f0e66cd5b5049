package de.fendevia.serviceapp.network.service.secureStore.dto

/**
 * The error a backend answer carries instead of data (Dto.error).
 */
data class Error(
    val code: Int?,
    val message: String?
)
