package com.ibm.ega.android.communication.encryption

/** Thrown when a resource to decrypt has no meta information to take the key from. */
class MetaInformationMissingException(message: String) : IllegalStateException(message)
