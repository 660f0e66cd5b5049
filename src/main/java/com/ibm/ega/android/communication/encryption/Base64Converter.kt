package com.ibm.ega.android.communication.encryption

/** Encodes bytes to Base64 text and decodes it back. */
interface Base64Converter {
    fun from(input: ByteArray): String
    fun to(input: String): ByteArray
}
