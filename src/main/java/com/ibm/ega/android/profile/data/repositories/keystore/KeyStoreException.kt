package com.ibm.ega.android.profile.data.repositories.keystore

/**
 * Errors of the user's key store: a recovery (registration) key that is no hex number.
 */
sealed class KeyStoreException(msg: String) : IllegalArgumentException(msg) {
    object HexRegistrationKeyNumberFormatException : KeyStoreException("The registration key is not a hex number.")
}
