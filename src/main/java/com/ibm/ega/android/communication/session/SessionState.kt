/*
 * Models a session as either signed out or signed in with a token and an optional key pair; the
 * helpers read those values or throw the matching NetworkError exception.
 */
package com.ibm.ega.android.communication.session

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.NetworkError

sealed class SessionState {
    object SignedOut : SessionState()
    data class SignedIn(val token: SessionToken, val keyPair: EgaKeyPair?) : SessionState()

    fun throwIfNotSignedIn() {
        if (this == SignedOut) throw NetworkError.UserNotSignedInException
    }

    val isSignedIn: Boolean
        get() = this != SignedOut

    /**
     * This also throws when signed in, if the key pair is null.
     */
    fun keyPair(): EgaKeyPair {
        return (this as? SignedIn)?.keyPair ?: throw NetworkError.NoKeyPairInSessionException
    }

    fun token(): SessionToken {
        return (this as? SignedIn)?.token ?: throw NetworkError.TokenNotPresentException
    }
}
