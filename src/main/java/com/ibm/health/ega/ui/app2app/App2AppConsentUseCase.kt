/*
 * Builds the exchange file. It refreshes the user profile, takes its first result and encrypts the
 * exchange key with the profile id. It then writes a one-entry JSON object that maps the reference
 * to the encrypted key. Profile errors and write failures end the returned Single with an error.
 */
package com.ibm.health.ega.ui.app2app

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.models.items.KeyExchange
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import io.reactivex.Single
import java.io.File
import java.io.FileWriter
import java.io.IOException

class App2AppConsentUseCase(
    private val gson: Gson,
    private val profileInteractor: EgaUserProfileInteractor,
    private val encryptionInteractor: EgaEncryptionInteractor
) {

    fun execute(keyExchange: KeyExchange, exchangeReference: String, exchangeFile: File): Single<File> =
        profileInteractor.refresh()
            .map(::unwrapProfile)
            .flatMap { userProfile: UserProfile -> encryptExchangeKey(keyExchange, userProfile) }
            .flatMap { encryptedKey: String ->
                try {
                    // FileWriter replaces any earlier content; with the reference ega_user_id the
                    // file holds {"ega_user_id":"<encrypted key>"}.
                    FileWriter(exchangeFile).use { fileWriter ->
                        fileWriter.write(gson.toJson(mapOf(exchangeReference to encryptedKey)))
                    }
                    Single.just(exchangeFile)
                } catch (e: IOException) {
                    Single.error<File>(e)
                }
            }

    private fun encryptExchangeKey(keyExchange: KeyExchange, userProfile: UserProfile) =
        encryptionInteractor.encrypt(userProfile.id, keyExchange.key)

    /**
     * Only the first entry counts: an empty list makes first() throw NoSuchElementException, and a
     * Left is rethrown as its exception, failing the stream.
     */
    private fun unwrapProfile(list: List<Either<EgaError, UserProfile>>) =
        list.first().fold(errorMapper(), rightMapper())

    private fun errorMapper(): (EgaError) -> Nothing = { error: EgaError -> throw error.asException() }

    private fun rightMapper(): (UserProfile) -> UserProfile = { it }
}
