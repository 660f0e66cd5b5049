/*
 * Converts between bytes, integers and uppercase hex strings for the APDU and TLV code, padding
 * values to whole bytes.
 */
package com.ibm.epa.apdu

class HexUtil {
    companion object {
        private val HEX_CHARS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    }

    fun padToEven(hex: String): String {
        return (if (hex.length % 2 == 0) "" else "0") + hex
    }

    fun hexToBytes(hex: String): ByteArray {
        // Each pair of characters becomes one byte; a trailing odd character is ignored because
        // the size is length / 2.
        val bytes = ByteArray(hex.length / 2)
        for (i in 0 until hex.length / 2) {
            val highIndex = i * 2
            val lowIndex = highIndex + 1
            val high = hex.substring(highIndex, lowIndex).toByte(16)
            val low = hex.substring(lowIndex, highIndex + 2).toByte(16)
            // The shifted high nibble is narrowed to a byte before the OR: for A5, 0xA0 becomes
            // -96, sign-extends, and the OR with 5 narrows back to 0xA5.
            bytes[i] = (low.toInt() or (high.toInt() shl 4).toByte().toInt()).toByte()
        }
        return bytes
    }

    fun intToHex(value: Int): String {
        // Example: 300 gives 12c, which is padded and uppercased to 012C.
        return padToEven(Integer.toHexString(value)).uppercase()
    }

    // When skipLeadingZeros is set, zero bytes before the first non-zero byte are left out
    fun bytesToHex(bytes: ByteArray, skipLeadingZeros: Boolean = false): String {
        var skipZeros = skipLeadingZeros
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // A byte is written unless it is zero while skipping is still on; the first non-zero
            // byte turns skipping off, so 00 1A 00 gives 1A00.
            if (b.toInt() == 0 && !skipZeros || b.toInt() != 0) {
                builder.append(HEX_CHARS[(b.toInt() and 0xF0) ushr 4])
                builder.append(HEX_CHARS[b.toInt() and 0x0F])
                skipZeros = false
            }
        }
        return builder.toString()
    }

    fun padLeft(length: Int, hex: String): String {
        if (hex.length >= length) {
            return hex
        }
        return "0".repeat(length - hex.length) + hex
    }
}
