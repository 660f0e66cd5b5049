/*
 * Pairs an identity provider redirect URL with Set-Cookie values to replay.
 */
package com.ibm.health.epa.ui.login.keycloak.datasource

import okhttp3.HttpUrl

data class IdentityProviderRedirect(val url: HttpUrl, val cookies: List<String>)
