/*
 * Re-signs the current session with a recovered key pair and then uploads a new public and private
 * key. The first session state is taken and checked to be signed in. Its token is paired with the
 * recovered key pair, the session is signed in again with both, and the new keys are uploaded as a
 * KeyItemPair.
 */
package com.ibm.ega.android.profile.usecase

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.interactor.KeyResetInteractor
import com.ibm.ega.android.profile.model.item.userprofile.KeyItem
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import io.reactivex.Single
import java.security.KeyPair
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KeyResetUseCase @Inject constructor(
    private val keyResetInteractor: KeyResetInteractor,
    private val keyRecoveryInteractor: EgaKeyRecoveryInteractor,
    private val sessionInteractor: SessionInteractor
) : EgaKeyResetUseCase {

    override fun execute(publicKey: String, privateKey: String): Single<KeyItemPair> {
        // An exception from throwIfNotSignedIn turns the Single into an error, so no key pair is
        // loaded for a signed-out session.
        return sessionInteractor.connect()
            .firstOrError()
            .doOnSuccess { it.throwIfNotSignedIn() }
            .map { it.token() }
            .flatMap(::loadKeyPairForToken)
            .map(::signInWithPair)
            .flatMap { uploadKeys(publicKey, privateKey, it) }
    }

    private fun loadKeyPairForToken(token: SessionToken): Single<Pair<SessionToken, KeyPair>> {
        return keyRecoveryInteractor
            .keyPair()
            .map {
                token to it
            }
    }

    private fun signInWithPair(pair: Pair<SessionToken, KeyPair>) {
        // The java.security KeyPair is split into its private and public parts, passed to
        // EgaKeyPair in that order.
        sessionInteractor.signIn(pair.first, EgaKeyPair(pair.second.private, pair.second.public))
    }

    /**
     * The Unit from signInWithPair only sequences this call; both keys are sent as given, each
     * tagged "pkcs1".
     */
    private fun uploadKeys(publicKey: String, privateKey: String, unit: Unit) =
        keyResetInteractor.upload(KeyItemPair(KeyItem(publicKey, "pkcs1"), KeyItem(privateKey, "pkcs1")))

    companion object
}
