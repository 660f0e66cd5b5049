/*
 * Defines the fixed set of failures the connector reports, all of them IllegalStateExceptions.
 * Only RequestFailedException carries an ErrorMessage, whose message becomes the exception text,
 * or an empty string when absent.
 */
package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.models.items.ErrorMessage

sealed class NetworkError(msg: String, val errorMessage: ErrorMessage? = null) : IllegalStateException(msg) {
    object UserNotSignedInException : NetworkError("User is not signed in")
    object InvalidUrlException : NetworkError("Passed url is invalid.")
    data class RequestFailedException(val error: ErrorMessage) : NetworkError(error.message ?: "", error)
    class MappingException(msg: String) : NetworkError(msg)
    object TokenNotPresentException : NetworkError("Token is not present")
    object NoKeyPairInSessionException : NetworkError("No keypair in session")
    object LocationHeaderNotPresentException : NetworkError("Location header of response is null")
}
