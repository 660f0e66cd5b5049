/*
 * Request body carrying a kvnr plus a message code and text.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class RegisterLogBody(
    val kvnr: String?,
    val msgCode: String?,
    val msgText: String?
)
