/*
 * Builds obtainState's AuthenticationException for an error location through extractError, so a
 * location containing error=invalid+request&x=1 gives the message Error while obtaining state:
 * invalid request.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

import com.ibm.ega.android.profile.exceptions.AuthenticationException

internal object StateErrorMapper : (String) -> Exception {
    override fun invoke(errorLocation: String) = mapError(errorLocation)

    private fun mapError(errorLocation: String) =
        AuthenticationException(
            "Error while obtaining state: ${KeycloakNetworkDatasource.extractError(errorLocation)}"
        )
}
