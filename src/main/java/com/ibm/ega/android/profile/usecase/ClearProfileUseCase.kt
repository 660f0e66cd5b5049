/*
 * Wipes stored profile data for one user or for every user, chaining the keystore, the profile
 * preferences and the encryption key cache in that order as one Completable.
 */
package com.ibm.ega.android.profile.usecase

import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClearProfileUseCase @Inject constructor(
    private val keystoreDataSource: KeystoreDataSource,
    private val profilePreferencesDataSource: ProfilePreferencesDataSource,
    private val encryptionKeysRepository: EncryptionKeysRepository
) :
    EgaClearProfileUseCase {
    override fun clear(localUser: LocalUser): Completable {
        // andThen subscribes each step only after the previous one completes, so a failing
        // keystore clear stops the preference and cache clears from running.
        return keystoreDataSource.clearUser(localUser)
            .andThen(profilePreferencesDataSource.clearUser(localUser))
            .andThen(encryptionKeysRepository.clearCache())
    }

    /**
     * Clears all locally stored data.
     */
    override fun clearAllUsers(): Completable {
        // Same order as clear, with the key cache emptied last.
        return keystoreDataSource.clearAllUsers()
            .andThen(profilePreferencesDataSource.clearAllUsers())
            .andThen(encryptionKeysRepository.clearCache())
    }
}
