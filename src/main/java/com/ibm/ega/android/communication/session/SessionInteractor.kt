package com.ibm.ega.android.communication.session

import com.ibm.ega.android.communication.encryption.EgaKeyPair

import io.reactivex.Observable

/**
 * Interactor that provides functionality for [SessionState] changes like sign in/sign out and gives the possibility to react on changes of the [SessionState]
 */
interface SessionInteractor {

    /**
     * Connects to the current [SessionState].
     * Emits a new [SessionState] once when connecting and then on every change.
     */
    fun connect(): Observable<SessionState>

    /**
     * Sign in with [SessionToken] and optional [EgaKeyPair]
     */
    fun signIn(token: SessionToken, keyPair: EgaKeyPair? = null)

    /**
     * Sign out
     */
    fun signOut()
}
