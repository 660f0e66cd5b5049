/*
 * Wraps a single non-null alvi_token string as an immutable data class.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class AlviTokenResponse(val alvi_token:String)
