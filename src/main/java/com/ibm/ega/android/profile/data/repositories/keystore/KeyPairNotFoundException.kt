package com.ibm.ega.android.profile.data.repositories.keystore

/**
 * Exception indicating that a key pair was not found
 */
class KeyPairNotFoundException(msg: String) : IllegalStateException(msg)
