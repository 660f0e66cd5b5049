package com.ibm.ega.encryption.engine.exceptions

/**
 * A symmetric cipher could not be set up, or could not encrypt or decrypt the data given to it.
 */
class SymmetricKeyEncryptorException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
