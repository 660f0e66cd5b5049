/*
 * Serves as the public anamnesis interactor by forwarding everything to AnamnesisRepository. Save,
 * delete and cache clearing come through Kotlin class delegation, while create and the three
 * version-based getters forward explicitly. It holds no state of its own, so results, caching and
 * errors are whatever the repository's Singles produce.
 */
package com.ibm.ega.android.anamnesis.interactor

import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.Deleteable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * It is a singleton, so the component's Lazy handle and any other injector share this one instance
 * and therefore one repository.
 */
@Singleton
class AnamnesisInteractor @Inject constructor(private val repository: AnamnesisRepository) :
    EgaAnamnesisInteractor,
    Savable<QuestionnaireResponseResource, EgaError> by repository,
    Deleteable<QuestionnaireResponseResource> by repository,
    CacheClearable by repository {

    override fun create(questionnaire: Questionnaire): Single<QuestionnaireResponseResource> =
        repository.create(questionnaire)

    override fun getAnamnesis(version: String): Single<QuestionnaireResponseResource> =
        repository.getAnamnesis(version)

    override fun getQuestionnaire(version: String): Single<Questionnaire> =
        repository.getQuestionnaire(version)

    override fun getQuestionnaireProgress(version: String): Single<QuestionnaireProgress> =
        repository.getQuestionnaireProgress(version)
}
