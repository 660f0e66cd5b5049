/*
 * Holds the bearer token string and its refresh token string.
 */
package com.ibm.ega.android.communication.session

data class SessionToken(val token: String, val refreshToken: String)
