package com.ibm.ega.android.profile.exceptions

/**
 * Errors of reading the user profile from the user-profile backend.
 */
sealed class UserProfileException(msg: String) : IllegalStateException(msg) {
    object UserProfileNotFoundException : UserProfileException("No user profile found.")
    object KeyPairNotFoundException : UserProfileException("The user profile holds no encryption key pair.")
}
