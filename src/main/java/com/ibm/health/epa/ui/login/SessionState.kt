/*
 * Holds the token of the current login: onLoginSuccess stores it, onLogout clears it, and
 * isLoggedIn and kvnr are derived from it on each read.
 */
package com.ibm.health.epa.ui.login

import android.util.Base64
import com.google.gson.JsonParser
import com.ibm.health.common.oidc.SessionToken
import kotlin.text.Charsets

/**
 * Contains information about successfully logged in sessions.
 */
class SessionState {
    var token: SessionToken? = null
        private set

    /**
     * Reads the kvnr claim from the middle of the three dot-separated JWT parts, as URL-safe
     * Base64 JSON; no token gives null, and any other part count throws IllegalStateException.
     */
    val kvnr
        get(): String? {
            val accessToken = token?.accessToken ?: return null
            val parts = accessToken.split(".")
            if (parts.size != 3) error("Unexpected JWT split size.")
            val data = Base64.decode(parts[1], Base64.URL_SAFE).toString(Charsets.UTF_8)
            return JsonParser.parseString(data).asJsonObject.get("kvnr").asString
        }

    val isLoggedIn: Boolean get() = token != null

    fun onLoginSuccess(sessionToken: SessionToken) {
        token = sessionToken
    }

    fun onLogout() {
        token = null
    }
}
