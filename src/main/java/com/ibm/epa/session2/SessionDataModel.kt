/*
 * Pairs a label with raw bytes and compares the bytes by content instead of by array identity.
 */
package com.ibm.epa.session2

import com.ibm.epa.apdu.HexUtil

class SessionDataModel(val label: String, val data: ByteArray) {
    private val codec = HexUtil()

    override fun toString(): String {
        return "SessionDataModel: $label / ${codec.bytesToHex(data)}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a subclass instance never equals a SessionDataModel.
        if (javaClass != other?.javaClass) return false

        other as SessionDataModel

        if (label != other.label) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        // contentHashCode keeps the hash consistent with contentEquals.
        result = 31 * result + data.contentHashCode()
        return result
    }
}
