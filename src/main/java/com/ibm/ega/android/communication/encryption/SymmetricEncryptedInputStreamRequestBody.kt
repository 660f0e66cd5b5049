/*
 * Sends an InputStream as an OkHttp request body and encrypts it on the fly with a symmetric
 * encryptor. writeTo wraps OkHttp's sink in a stream whose close does nothing and puts the
 * encrypting stream on top of it. It then copies all input through. Closing the encrypting sink
 * completes the cipher output without closing OkHttp's sink.
 */
package com.ibm.ega.android.communication.encryption

import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer
import okio.sink
import okio.source
import org.bouncycastle.openssl.EncryptionException

class SymmetricEncryptedInputStreamRequestBody(
    private val encryptor: SymmetricEncryptor,
    private val inputStream: InputStream
) : RequestBody() {

    @Throws(IOException::class)
    override fun contentLength(): Long =
        encryptor.encryptionSize(inputStream.available())

    override fun contentType(): MediaType? = "application/octet-stream".toMediaTypeOrNull()

    @Throws(EncryptionException::class)
    override fun writeTo(sink: BufferedSink) = try {
        val outputStream = ForwardingOutputStream(sink.outputStream())
        val encryptedStream = encryptor.encrypt(outputStream)

        val encryptedSink = encryptedStream.sink().buffer()
        encryptedSink.writeAll(inputStream.source())
        // Closing lets the encrypting stream write its trailing output, while the wrapper keeps
        // the OkHttp sink open.
        encryptedSink.close()
    } catch (e: Exception) {
        // Any failure, including an IOException from the source or sink, is rethrown as an
        // EncryptionException.
        throw EncryptionException("Couldn't encrypt stream", e)
    }

    private class ForwardingOutputStream(private val delegate: OutputStream) : OutputStream() {

        @Throws(IOException::class)
        override fun flush() {
            delegate.flush()
        }

        @Throws(IOException::class)
        override fun write(b: Int) {
            delegate.write(b)
        }

        @Throws(IOException::class)
        override fun write(b: ByteArray) {
            delegate.write(b)
        }

        @Throws(IOException::class)
        override fun write(b: ByteArray, off: Int, len: Int) {
            delegate.write(b, off, len)
        }

        // Leaves the underlying sink open when the encrypting stream is closed
        override fun close() {}
    }

}
