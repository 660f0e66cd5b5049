/*
 * Request body sending a kvnr together with name, mobile OS and device identifier.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

data class InitNectBody(
    val kvnr: String?,
    val name: String?,
    val mobileOs:String?,
    val deviceId: String?,
)
