/*
 * Produces PKCE values: a random code verifier and its S256 challenge, both as unpadded URL-safe
 * Base64.
 */
package com.ibm.health.common.oidc

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class PKCECodeGenerator {

    companion object {
        const val METHOD_SHA_256 = "S256"
    }

    private fun toAsciiBytes(value: String): ByteArray = try {
        value.toByteArray(Charset.forName("US-ASCII"))
    } catch (e: UnsupportedEncodingException) {
        throw IllegalStateException("Could not convert string to an ASCII byte array", e)
    }

    private fun sha256(input: ByteArray): ByteArray = try {
        val digester = MessageDigest.getInstance("SHA-256")
        digester.update(input, 0, input.size)
        digester.digest()
    } catch (e: NoSuchAlgorithmException) {
        throw IllegalStateException("Failed to get SHA-256 signature", e)
    }

    /**
     * The challenge is the Base64 of the SHA-256 digest of the verifier's ASCII bytes, so the
     * verifier must be generated first. The 32-byte digest encodes to 43 characters.
     */
    fun generateCodeChallenge(codeVerifier: String): String =
        base64Encode(sha256(toAsciiBytes(codeVerifier)))

    /**
     * 32 random bytes encode to a 43-character verifier.
     */
    fun generateCodeVerifier(): String {
        val rng = SecureRandom()
        val codeVerifier = ByteArray(32)
        rng.nextBytes(codeVerifier)
        return base64Encode(codeVerifier)
    }

    /**
     * No padding, no line wrapping and the URL-safe alphabet let the output go directly into URLs.
     */
    private fun base64Encode(source: ByteArray): String = Base64.encodeToString(
        source,
        Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
    )

}
