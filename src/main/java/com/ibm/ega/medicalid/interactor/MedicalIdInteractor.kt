/*
 * Implements EgaMedicalIdInteractor by passing load, save and clearCache straight to
 * MedicalIdRepository; export is the only step that adds logic.
 */
package com.ibm.ega.medicalid.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.data.repositories.MedicalIdRepository
import com.ibm.ega.medicalid.models.item.MedicalId
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class MedicalIdInteractor @Inject constructor(private val repository: MedicalIdRepository) :
    EgaMedicalIdInteractor {

    override fun load(): Single<MedicalId> =
        repository.load()

    override fun save(medicalId: MedicalId): Single<MedicalId> =
        repository.save(medicalId)

    /**
     * andThen subscribes to load only after clear completes, so the load runs after the repository
     * has been cleared. If either step fails, the Single ends with an error rather than a Left
     * element. On success the result is a single Right item.
     */
    override fun export(): Single<List<Either<EgaError, MedicalId>>> =
        repository.clear().andThen(repository.load()).map(::toRightList)

    override fun clearCache(): Completable = repository.clear()

    private fun toRightList(id: MedicalId): List<Either<EgaError, MedicalId>> = listOf(Either.Right(id))
}
