/*
 * Holds endpoint settings from a response and turns the endpoint text into an Endpoint value.
 */
package de.fendevia.serviceapp.network.service.secureStore.dto

import de.fendevia.serviceapp.modules.contact.liveChat.Endpoint

class GetEmpathyEndpointResponse {
    var endpoint: String? = null
    var tenant: String? = null
    var textGroupHash: String? = null
    var videoGroupHash: String? = null

    fun getEndpointEnum(): Endpoint {
        return try {
            Endpoint.valueOf(endpoint!!)
        } catch (e: Exception) {
            e.printStackTrace()
            // A null endpoint or a name matching no constant lands here and yields PRODUKTION.
            Endpoint.PRODUKTION
        }
    }
}
