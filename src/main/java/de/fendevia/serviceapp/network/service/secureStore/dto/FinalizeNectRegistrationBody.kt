/*
 * Body with three nullable string fields: kvnr, registrationToken and deviceId.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class FinalizeNectRegistrationBody(
    val kvnr: String?,
    val registrationToken: String?,
    val deviceId: String?,
)
