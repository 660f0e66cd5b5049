/*
 * Response wrapper holding an API version plus an optional typed data payload or error.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

class Dto<T>(
    val apiVersion: String,
    val data: Data<T>? = null,
    val error: Error? = null
)
