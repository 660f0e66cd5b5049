/*
 * Recovers a user's key pair from an entered recovery key and signs in with it. execute validates
 * the key, opens a session and signs in with the private and public keys from the pair that
 * validation yields. It emits a single Unit when this is done.
 */
package com.ibm.health.ega.ui.authentication.usecase

import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import io.reactivex.Observable
import io.reactivex.Single

class RecoverEgaKeyPairUseCase(
    private val keyRecoveryInteractor: EgaKeyRecoveryInteractor,
    private val sessionInteractor: SessionInteractor
) {
    fun execute(key: String): Single<Unit> {
        return keyRecoveryInteractor.validate(key)
            .fold()
            .flatMap { pair ->
                sessionInteractor.connect()
                    .flatMap { state ->
                        sessionInteractor.signIn(
                            state.token(),
                            EgaKeyPair(pair.second.private, pair.second.public)
                        )
                        // The inner stream yields one Unit, which the outer firstOrError turns
                        // into the result.
                        return@flatMap Observable.just(Unit).firstOrError().toObservable()
                    }
                    .firstOrError()
            }
    }
}
