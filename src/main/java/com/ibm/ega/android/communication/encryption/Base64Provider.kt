/*
 * Routes all Base64 conversion, including every Base64Value's, through one replaceable converter,
 * by default Android's Base64 without line breaks. setConverter swaps it for the whole process,
 * and calling it with no argument restores the default.
 */
package com.ibm.ega.android.communication.encryption

import android.util.Base64

object Base64Provider : Base64Converter {
    private val defaultConverter = object : Base64Converter {
        override fun from(input: ByteArray): String = Base64.encodeToString(input, Base64.NO_WRAP)
        override fun to(input: String): ByteArray = Base64.decode(input, Base64.NO_WRAP)
    }

    private var converter: Base64Converter = defaultConverter

    override fun from(input: ByteArray): String = converter.from(input)
    override fun to(input: String): ByteArray = converter.to(input)

    fun setConverter(converter: Base64Converter = defaultConverter) {
        this.converter = converter
    }
}
