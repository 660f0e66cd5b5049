/*
 * Wraps Base64 text and decodes it lazily, once, to bytes and to a UTF-8 string; data-class
 * equality compares only the encoded text.
 */
package com.ibm.ega.android.communication.encryption

data class Base64Value(val encoded: String) {

    private val byteArrayLazy = lazy { Base64Provider.to(encoded) }

    private val decodedLazy = lazy { String(byteArray) }

    val byteArray by byteArrayLazy

    val decoded by decodedLazy

    companion object {
        fun from(byteArray: ByteArray): Base64Value = Base64Value(Base64Provider.from(byteArray))
        /**
         * Encodes the UTF-8 bytes, so "hi" becomes "aGk=".
         */
        fun from(plainString: String): Base64Value = from(plainString.toByteArray())
    }
}

fun String.plainStringToBase64Value(): Base64Value = Base64Value.from(this)
/**
 * Needed because the extension above compiles to the same static JVM signature in this file's
 * class.
 */
@JvmName("plainStringToBase64ValueOf")
fun plainStringToBase64Value(plainString: String): Base64Value = plainString.plainStringToBase64Value()
