/*
 * Wraps a single nullable jwt string as an immutable data class.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class AuthResponse(val jwt: String?)
