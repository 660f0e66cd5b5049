package com.ibm.ega.android.common.util

import java.security.MessageDigest

/**
 * Parses the fraction string one and returns a Double
 */
fun String.fractionToDoubleOrNull(): Double? {
    return if (contains("/")) {
        // Parts that do not parse are dropped, so "1/x/2" reads as "1/2" and gives 0.5.
        val list = this.split("/").map { it.toDoubleOrNull() }.filterNotNull()

        var lastNumber: Double? = null
        list.forEachIndexed { index, doubleValue ->
            if (index == 0) {
                // The first parsed part is the numerator. Each later part divides the running
                // result, so "8/2/2" gives 2.0.
                lastNumber = doubleValue
            } else {
                lastNumber =
                    when {
                        lastNumber == null -> {
                            0.0
                        }
                        // A zero divisor gives 0.0 instead of infinity, so "3/0" gives 0.0.
                        doubleValue != 0.0 -> {
                            lastNumber?.div(doubleValue)
                        }
                        else -> {
                            0.0
                        }
                    }
            }
        }
        // Null when no part parses, e.g. "a/b". A single part such as "4/" gives 4.0.
        lastNumber
    } else {
        toDoubleOrNull()
    }
}

/**
 * Returns a byte array instance from a string containing the hexadecimal data.
 * @receiver a hexadecimal string
 * @return a byte array
 */
fun String.hexStringToByteArray() =
    ByteArray(length / 2) { this.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

/**
 * Creates a String which is hashed using SHA-256.
 *
 * @receiver the String to be hashed
 * @param salt the salt which is added to the receiver before calculating the hash value
 * @return a hex-encoded string
 * @see ByteArray.toHex
 */
fun String.sha(salt: String): String =
    MessageDigest.getInstance("SHA-256")
        .digest((this + salt).toByteArray())
        .toHex()

/**
 * Returns hex representation of this byte array.
 *
 * @receiver will be converted to a hex string
 * @return this byte array in hex encoding
 */
fun ByteArray.toHex(): String =
    joinToString(
        separator = "",
        transform = {
            it.toInt()
                .and(0xFF)
                .toString(16)
                .padStart(2, '0')
        }
    )

/**
 * Only the empty string becomes null. Blank strings such as " " are returned unchanged.
 */
fun String.nullIfEmpty(): String? = if (isNotEmpty()) this else null
