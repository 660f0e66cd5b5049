/*
 * Models the two kinds of app-to-app deep link and parses them from a Uri. fromUri picks the
 * subtype by the link's last path segment and copies its query parameters into nullable fields.
 * Both subtypes can rebuild their redirect URI with a file reference added, which
 * EncryptionExchangePresenter uses for Data requests.
 */
package com.ibm.health.ega.ui.app2app

import android.net.Uri

sealed class DeeplinkRequest(open val packageName: String?) {

    data class Authorization(
        val clientId: String?,
        val codeChallenge: String?,
        val codeChallengeMethod: String?,
        val redirectUri: String?,
        val scope: String?,
        val keyId: String?,
        val apiKey: String?,
        override val packageName: String?
    ) : DeeplinkRequest(packageName) {

        fun addFileRefQueryParameter(fileRef: String): String =
            Uri.parse(redirectUri.orEmpty()).buildUpon().appendQueryParameter("file_reference", fileRef).build().toString()
    }

    data class Data(
        val scope: String?,
        val keyId: String?,
        val redirectUri: String?,
        override val packageName: String?
    ) : DeeplinkRequest(packageName) {

        fun addFileRefQueryParameter(fileRef: String): String =
            Uri.parse(redirectUri.orEmpty()).buildUpon().appendQueryParameter("file_reference", fileRef).build().toString()
    }

    companion object {
        fun fromUri(uri: Uri?): DeeplinkRequest? {
            // For example, ".../link/data?key_id=k1&package_name=org.sample" yields Data with
            // keyId "k1" and packageName "org.sample", and with scope and redirectUri null. Any
            // other last segment, or a null uri, yields null.
            return when (uri?.lastPathSegment) {
                "oauth2redirect" -> Authorization(
                    scope = uri.getQueryParameter("scope"),
                    keyId = uri.getQueryParameter("key_id"),
                    clientId = uri.getQueryParameter("client_id"),
                    codeChallenge = uri.getQueryParameter("code_challenge"),
                    codeChallengeMethod = uri.getQueryParameter("code_challenge_method"),
                    packageName = uri.getQueryParameter("package_name"),
                    redirectUri = uri.getQueryParameter("redirect_uri"),
                    apiKey = uri.getQueryParameter("api_key")
                )
                "data" -> Data(
                    scope = uri.getQueryParameter("scope"),
                    keyId = uri.getQueryParameter("key_id"),
                    packageName = uri.getQueryParameter("package_name"),
                    redirectUri = uri.getQueryParameter("redirect_uri")
                )
                else -> null
            }
        }
    }
}
