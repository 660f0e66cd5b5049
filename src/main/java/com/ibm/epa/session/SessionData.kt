/*
 * Holds a version string and a certificate byte array as a value type. equals, hashCode and
 * toString treat the array by content rather than by reference. So two instances with equal
 * versions and equal bytes compare equal, hash alike and print alike.
 */
package com.ibm.epa.session

import java.util.Arrays

class SessionData(
    private val version: String?,
    private val certificate: ByteArray?
) {

    fun getCertificate(): ByteArray? {
        return certificate
    }

    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is SessionData && version == other.version && certificate.contentEquals(other.certificate))
    }

    override fun hashCode(): Int {
        var result = version?.hashCode() ?: 0
        result = 31 * result + (certificate?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SessionData(version=$version, certificate=${Arrays.toString(certificate)})"
    }

}
