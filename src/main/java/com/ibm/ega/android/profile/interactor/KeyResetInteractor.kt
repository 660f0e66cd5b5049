/*
 * Exposes saving, updating and uploading of a KeyItemPair by passing each call straight to
 * KeyResetRepository, adding no logic or state of its own.
 */
package com.ibm.ega.android.profile.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetRepository
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KeyResetInteractor @Inject constructor(private val repository: KeyResetRepository) :
    Savable<KeyItemPair, EgaError> {

    override fun save(item: KeyItemPair): Single<KeyItemPair> = repository.save(item)

    /**
     * The return types of update and upload are inferred from the repository, so they follow its
     * signatures.
     */
    override fun update(item: KeyItemPair) = repository.update(item)

    override fun upload(item: KeyItemPair) = repository.upload(item)
}
