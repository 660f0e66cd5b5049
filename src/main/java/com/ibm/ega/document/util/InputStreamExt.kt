/*
 * Copies all of an input stream into an output stream through Okio and closes both. It returns
 * true on success and otherwise throws IOException.
 */
package com.ibm.ega.document.util

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okio.buffer
import okio.sink
import okio.source

@Throws(IOException::class)
fun InputStream.transferTo(outputStream: OutputStream) =
    outputStream.use {
        this.source().use { input ->
            it.sink().buffer().use { output ->
                output.writeAll(input)
                output.flush()
                true
            }
        }
    }
