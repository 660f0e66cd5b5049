/*
 * Copies an array's first count bytes into a new native-ordered direct buffer, rewound for reading
 * from the start.
 */
package com.ibm.ega.photo.sdk.barcode

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

object IOUtils {
    fun makeByteBuffer(byteArray: ByteArray, count: Int): ByteBuffer {
        return ByteBuffer.allocateDirect(count).apply {
            order(ByteOrder.nativeOrder())
            put(byteArray, 0, count)
            (this as Buffer).position(0)
        }
    }
}
