/*
 * A runtime exception with one fixed message; it is open to subclassing.
 */
package com.ibm.ega.android.common.errors

open class SignatureVerificationException :
    RuntimeException("Verification of the signature failed.")
