// Stand-in for the NFC connection to the health card: a Robolectric shadow of
// android.nfc.tech.IsoDep (final in the framework), registered in
// src/test/resources/robolectric.properties, that passes each APDU to a StandInHealthCard.
// ShadowStandInTagTechnology, below, serves the connection calls IsoDep inherits.
package com.ibm.epa.nativeC

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(IsoDep::class)
class ShadowStandInIsoDep : ShadowStandInTagTechnology() {

    private var timeout = 0

    @Implementation
    fun __constructor__(tag: Tag?) {
        card = StandInHealthCard.tags[tag]
    }

    @Implementation
    fun setTimeout(timeout: Int) {
        this.timeout = timeout
    }

    @Implementation
    fun getTimeout(): Int = timeout

    @Implementation
    fun getMaxTransceiveLength(): Int = MAX_TRANSCEIVE_LENGTH

    @Implementation
    fun isExtendedLengthApduSupported(): Boolean = true

    @Implementation
    fun transceive(data: ByteArray): ByteArray {
        val current = card
        if (!connected || current == null) throw TagLostException("Tag was lost.")
        return current.transceive(data)
    }

    private companion object {
        const val MAX_TRANSCEIVE_LENGTH = 65546
    }
}

@Implements(className = "android.nfc.tech.BasicTagTechnology")
open class ShadowStandInTagTechnology {

    var card: StandInHealthCard? = null
    protected var connected = false

    @Implementation
    fun connect() {
        (card ?: throw TagLostException("No card in the field")).reset()
        connected = true
    }

    @Implementation
    fun close() {
        connected = false
    }

    @Implementation
    fun isConnected(): Boolean = connected
}
