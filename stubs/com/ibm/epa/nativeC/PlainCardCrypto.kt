// Stand-in for the channel crypto of the ePA native library (native-lib) and of the health card:
// the plain scheme that ShadowNativeHook and the card stand-in (StandInHealthCard) share. It
// replaces PACE key agreement, secure-messaging encryption and card signatures; it protects nothing.
package com.ibm.epa.nativeC

import java.security.MessageDigest

object PlainCardCrypto {

    /** PACE's MAC key comes from the CAN alone, so a wrong CAN gives tokens that do not match. */
    fun mac(can: String, hex: String): String =
        toHex(sha256(("PACE" + can).toByteArray() + fromHex(hex)).copyOf(8))

    /** A card's signature of a digest: bound to its certificate, so the backend can check it. */
    fun sign(certificate: ByteArray, digest: ByteArray): ByteArray = sha256(certificate + digest)

    fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02X".format(it.toInt() and 0xFF) }

    fun fromHex(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
