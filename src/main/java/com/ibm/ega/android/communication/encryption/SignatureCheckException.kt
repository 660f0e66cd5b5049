package com.ibm.ega.android.communication.encryption

/**
 * Exception being thrown when a signature check fails.
 *
 * @param obj The object whose signature is (no longer) valid
 */
data class SignatureCheckException(
    val obj: Any
) : Exception()
