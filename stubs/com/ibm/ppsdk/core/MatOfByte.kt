// Stand-in for com.ibm.ppsdk.core.MatOfByte (native image SDK, not served): a byte sequence, here the
// bytes of an encoded file such as a one-page PDF.
package com.ibm.ppsdk.core

class MatOfByte(vararg bytes: Byte) {
    internal var bytes: ByteArray = bytes

    fun toArray(): ByteArray = bytes.copyOf()
}
