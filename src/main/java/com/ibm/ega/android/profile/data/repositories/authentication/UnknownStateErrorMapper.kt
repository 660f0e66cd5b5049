/*
 * Builds obtainState's AuthenticationException for a location with neither error nor state,
 * quoting the whole location so the unexpected redirect shows in the message.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

import com.ibm.ega.android.profile.exceptions.AuthenticationException

internal object UnknownStateErrorMapper : (String) -> Exception {
    override fun invoke(location: String) = mapError(location)

    private fun mapError(location: String) =
        AuthenticationException(
            "Unknown error while obtaining state. Given redirection url was: $location"
        )
}
