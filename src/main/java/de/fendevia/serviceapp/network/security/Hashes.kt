package de.fendevia.serviceapp.network.security

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.security.MessageDigest

object Hashes {

    /**
     * Returns the MD5 hash of a file formated as a hexadecimal string
     */
    fun createMD5(file: File): String {
        //Get file input stream for reading the file
        val input = FileInputStream(file)
        val buffer = BufferedInputStream(input)

        val byteArray = try {
            //Create an byte array of file size
            val data = ByteArray(file.length().toInt())
            //Read file data and store it in buffer
            buffer.read(data, 0, data.size)
            data
        } finally {
            //close all input stream objects
            buffer.close()
        }

        //Pass the byte array to update() method of digest object
        //Create MessageDigest instance for MD5
        val md = MessageDigest.getInstance("MD5")

        md.update(byteArray, 0, byteArray.size)

        //Get the has's bytes
        val bytes = md.digest()

        //This bytes[] has bytes in decimal format;
        //Convert it to hexadecimal format
        //Return complete hash
        return String.format("%032X", BigInteger(1, bytes))
    }

    fun createSHA256(value: String): String {
        val digest: MessageDigest = MessageDigest.getInstance("SHA-256")

        val hash: ByteArray = digest.digest(value.toByteArray())
        return bytesToHex(hash)
    }

    fun createSHA256(value: ByteArray): String {
        val digest: MessageDigest = MessageDigest.getInstance("SHA-256")

        val hash: ByteArray = digest.digest(value)
        return bytesToHex(hash)
    }

    private fun bytesToHex(hash: ByteArray): String {
        val hexString: StringBuffer = StringBuffer()
        for (i in hash.indices) {
            // Masking with 0xff maps negative bytes to 0..255, so byte -1 becomes "ff" rather than
            // "ffffffff".
            var hex: String = Integer.toHexString(0xff and hash[i].toInt())
            // Single digits get a leading zero so every byte is two lowercase characters and a
            // SHA-256 result is 64 characters, unlike the uppercase MD5 output.
            if (hex.length == 1) hexString.append('0')
            hexString.append(hex)
        }
        return hexString.toString()
    }
}
