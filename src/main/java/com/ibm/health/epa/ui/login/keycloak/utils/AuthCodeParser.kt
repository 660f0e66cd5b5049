/*
 * Reads the "code" query parameter from a URL and throws IllegalArgumentException when it is
 * absent.
 */
package com.ibm.health.epa.ui.login.keycloak.utils

import io.ktor.http.Url

class AuthCodeParser {
    fun getAuthCode(url: String): String =
        Url(url).parameters["code"] ?: throw IllegalArgumentException("no auth code found")
}
