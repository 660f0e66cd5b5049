package com.ibm.ega.android.profile.exceptions

import java.io.IOException

/**
 * Custom implementation of [IOException] which is thrown if the authentication flow could not be performed.
 *
 */
class AuthenticationException(message: String) : IOException(message)
