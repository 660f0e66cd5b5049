/*
 * Receives an upload result: a tracking id, or a possibly null Error.
 */
package de.fendevia.serviceapp.modules.service.sendDocument

import de.fendevia.serviceapp.network.Error

interface SendCallback {
    fun onSuccess(trackingId: String)
    fun onFailure(error: Error?)
}
