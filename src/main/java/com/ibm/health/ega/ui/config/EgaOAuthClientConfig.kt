package com.ibm.health.ega.ui.config

import com.ibm.ega.android.communication.LocalUser
import java.io.Serializable

/**
 * Configuration that is used to configure the OAuth client.
 * @property oAuthClientId: Is used to validate requests to the backend
 * @property identityProviderTag: Tag of the identity provider to log in with.
 * @property localUser: LocalUser for the communication with egaBackend
 */
data class EgaOAuthClientConfig(
    val oAuthClientId: String,
    val identityProviderTag: String,
    val localUser: LocalUser = LocalUser.DefaultUser
) : Serializable {

    companion object {

        /**
         * Kept fixed so serialized configs, including those nested in AuthenticationConfig, still
         * deserialize after compatible changes.
         */
        const val serialVersionUID = 1L

        val empty = EgaOAuthClientConfig("", "")
    }
}
