/*
 * Turns error transfer objects received from the network into ErrorMessage models, copying code,
 * trace id, message and description unchanged; the reverse direction is not supported.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ErrorMessageConverter @Inject constructor() : ModelConverter<ErrorMessageDTO, ErrorMessage> {

    /**
     * Always throws UnsupportedOperationException, so callers may only use to.
     */
    override fun from(objOf: ErrorMessage): ErrorMessageDTO {
        throw UnsupportedOperationException()
    }

    override fun to(objFrom: ErrorMessageDTO): ErrorMessage = with(objFrom) {
        ErrorMessage(code = code,
        traceId = traceId,
        message = message,
        description = description)
    }
}
