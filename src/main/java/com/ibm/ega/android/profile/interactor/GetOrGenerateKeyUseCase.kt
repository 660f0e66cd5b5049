package com.ibm.ega.android.profile.interactor

import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Get locally stored keys either from the keystore or fallback and generating new keys if not present.
 *
 */
@Singleton
class GetOrGenerateKeyUseCase @Inject constructor(
    private val encryptionKeysRepository: EncryptionKeysRepository
) : EgaGetOrGenerateKeyUseCase {
    override fun getOrGenerateKey(): Single<KeyInformation> {
        // Keys are generated only when no key information is stored. The defer keeps generateKeys
        // from being called when keys already exist.
        return encryptionKeysRepository.getKeyInformation()
            .switchIfEmpty(Single.defer { encryptionKeysRepository.generateKeys() })
    }
}
