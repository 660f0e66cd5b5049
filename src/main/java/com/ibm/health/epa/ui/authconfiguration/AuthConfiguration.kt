/*
 * Holds the OAuth client ID, identity provider tag and direct-grant flag.
 */
package com.ibm.health.epa.ui.authconfiguration

data class AuthConfiguration(
    val oAuthClientId: String,
    val identiyProviderTag: String,
    val useDirectAccessGrant: Boolean = false
)
