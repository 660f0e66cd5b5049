/*
 * Keeps the session state in a BehaviorSubject that starts as SignedOut. signIn and signOut push
 * new states, and connect returns that subject, so each new subscriber first gets the latest
 * state.
 */
package com.ibm.ega.android.communication.session

import com.ibm.ega.android.communication.encryption.EgaKeyPair

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SessionInteractorImpl : SessionInteractor {

    private val stateSubject: BehaviorSubject<SessionState> = BehaviorSubject.createDefault(SessionState.SignedOut)

    override fun connect(): Observable<SessionState> {
        return stateSubject
    }

    override fun signIn(token: SessionToken, keyPair: EgaKeyPair?) {
        stateSubject.onNext(SessionState.SignedIn(token, keyPair))
    }

    override fun signOut() {
        stateSubject.onNext(SessionState.SignedOut)
    }
}
