/*
 * Failures when checking that a signature belongs to its sender, each a singleton object with a
 * fixed message and no cause.
 */
package com.ibm.ega.android.common.errors

sealed class SignatureOwnershipException(message: String, exception: Exception? = null) : SMimeEncryptorException(message, exception) {
    object MissingSenderMailAddressInHeaderException :
        SignatureOwnershipException(message = "Sender mail address in header not found.")

    object MissingSenderMailAdressInCertificateException :
        SignatureOwnershipException(message = "Sender mail address in sender certificate not found.")

    /**
     * The header and certificate addresses were both found but differ.
     */
    object SenderMailAddressMismatch :
        SignatureOwnershipException(message = "The mail address of the header and the one in the certificate mismatch.")
}
