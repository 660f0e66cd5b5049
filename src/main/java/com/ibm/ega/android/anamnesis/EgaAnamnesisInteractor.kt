/*
 * Declares the anamnesis operations. Saving and deleting a questionnaire response come from the
 * shared Savable and Deleteable contracts, and clearing cached data from CacheClearable. The
 * interface adds creating a response for a questionnaire and reading a questionnaire, the user's
 * response and its progress, each keyed by a version string.
 */
package com.ibm.ega.android.anamnesis

import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.common.Deleteable
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable

import io.reactivex.Single

/**
 * Contract for the anamnesis: questionnaires (by version), the user's answers and their progress.
 */
interface EgaAnamnesisInteractor :
    Savable<QuestionnaireResponseResource, EgaError>,
    Deleteable<QuestionnaireResponseResource>,
    CacheClearable {

    /**
     * Yields a response resource for the given questionnaire.
     */
    fun create(questionnaire: Questionnaire): Single<QuestionnaireResponseResource>

    fun getAnamnesis(version: String): Single<QuestionnaireResponseResource>

    fun getQuestionnaire(version: String): Single<Questionnaire>

    fun getQuestionnaireProgress(version: String): Single<QuestionnaireProgress>
}
