package com.ibm.ega.medicationplanxml.legacy.exceptions

import java.util.Locale

/**
 * @property code the status-code of the exception
 * @property headers the headers of the response
 * @property body the body of the response
 */
class HttpException @JvmOverloads constructor(val code: Int, val headers: Map<String, List<String>>, val body: String, cause: Throwable? = null) : NetworkException(String.format(Locale.ROOT, HTTP_ERROR_FORMAT, code), cause) {
    /**
     * %03d pads to three digits, so 404 gives "status code 404" and 7 gives "007". Locale.ROOT
     * keeps the digits the same on every device locale.
     */
    companion object {

        /** Http-error-message for display */
        private const val HTTP_ERROR_FORMAT = "HTTP ERROR - status code %03d"
    }
}
