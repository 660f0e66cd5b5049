/*
 * Decides whether the locally stored key pair matches the public key recorded in the user profile.
 * execute fetches the stored key information, refreshes the profile list and compares the stored
 * public key, converted to PKCS1 form, with the profile's key. It emits false when either source
 * yields nothing.
 */
package com.ibm.health.ega.ui.authentication.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Checks if the correct keypair is present: the user profile exists and the public key in the
 * user profile matches the one of the stored key information.
 */
class IsCorrectKeypairPresentUseCase(
    private val authenticationInteractor: EgaAuthenticationInteractor,
    private val userProfileInteractor: EgaUserProfileInteractor,
    private val encryptionKeyFactory: EncryptionKeyFactory
) {
    private fun checkKeypairPresent(information: KeyInformation): Maybe<Boolean> =
        userProfileInteractor.refresh()
            .toMaybe()
            .map { list -> isKeypairMatching(information, list) }

    private fun isKeypairMatching(information: KeyInformation, list: List<Either<EgaError, UserProfile>>): Boolean {
        // An empty profile list counts as no match. Otherwise only the first entry is inspected,
        // and an error entry is rethrown as an IllegalStateException, which fails the stream.
        return if (list.isNotEmpty()) {
            when (val user = list.first()) {
                is Either.Left -> throw IllegalStateException(
                    "key cannot be read",
                    user.value.asException()
                )
                is Either.Right -> {
                    val publicKey = user.value.keyPair?.publicKey
                    // A profile without a key pair makes the right side null.
                    encryptionKeyFactory.getPublicKeyInPKCS1(information.publicKey) == publicKey?.key
                }
            }
        } else false
    }

    fun execute(): Single<Boolean> {
        return authenticationInteractor.getKeyInformation()
            .flatMap { information -> checkKeypairPresent(information) }
            .toSingle(false)
    }
}
