package com.ibm.ega.document.util

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okio.Okio

/**
 * Closes both streams, even on failure; returns true or throws.
 */
@Throws(IOException::class)
fun InputStream.transferTo(outputStream: OutputStream) =
    outputStream.use {
        Okio.source(this).use { input ->
            Okio.buffer(Okio.sink(it)).use { output ->
                output.writeAll(input)
                output.flush()
                true
            }
        }
    }
