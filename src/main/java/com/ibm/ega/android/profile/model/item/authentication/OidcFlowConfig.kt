package com.ibm.ega.android.profile.model.item.authentication

import java.io.Serializable

/**
 * Configuration of an OIDC flow against the given [url].
 */
data class OidcFlowConfig(val url: String, val nonce: String, val cookies: List<String>, val customerTag: String) : Serializable
