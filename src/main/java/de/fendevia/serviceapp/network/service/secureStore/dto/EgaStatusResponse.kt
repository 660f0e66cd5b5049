/*
 * Response holding a single boolean egaRegistered flag that cannot be null.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class EgaStatusResponse(
    val egaRegistered: Boolean,
)
