package com.ibm.health.ega.ui.anamnesis

import com.ibm.ega.EgaBackendServer
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository
import com.ibm.ega.android.anamnesis.di.AnamnesisComponent
import com.ibm.ega.android.anamnesis.di.AnamnesisModule
import com.ibm.ega.android.anamnesis.interactor.AnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.binding
import com.ibm.ega.signedIn
import com.ibm.ega.testConfiguration
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * G24: the answers collected in the questionnaire flow are uploaded from the response store
 * through the upload use case and the anamnesis module's interactor, against the EGA backends stand-in's
 * anamnesis backend, which keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class UploadAnamnesisUseCaseTest {

    private val backend = EgaBackendServer("anamnesis-backend")

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun answersFromTheResponseStoreAreUploadedEncryptedAndReadBack() {
        val communication = signedIn()
        val component = AnamnesisComponent.create(AnamnesisProvider.Configuration(testConfiguration))
        fun <T> binding(field: String): T = component.binding(field)
        val module = AnamnesisModule.ProviderModule()
        val interactor = AnamnesisInteractor(
            AnamnesisRepository(
                module.provideAnamnesisNetworkDataSource(
                    communication, backend.url,
                    binding("questionnaireResponseResourceConverterProvider"), binding("questionnaireProgressConverterProvider"),
                    binding("provideQuestionnaireProgressBodyParserProvider"), binding("provideQuestionnaireBodyParserProvider"),
                    binding("questionnaireConverterProvider"), binding("provideQuestionnaireResponseResourceBodyParserProvider")
                ),
                binding("provideQuestionnaireResponseResourceCacheProvider"),
                binding("provideQuestionnaireCacheProvider")
            )
        )
        val responseStore = MasterStore.temporary().getEntityStore(ResponseEntity::class.java, TestSchedulers)
        val answered = QuestionnaireResponseResource.create(Reference("anamnesis-v1", "Anamnese"))
            .copy(answers = listOf(Answer("1.1.1", listOf(AnswerValue(valueString = "Pollenallergie")))))
        responseStore.save(ResponseEntity(answered)).blockingGet()

        val uploaded = UploadAnamnesisUseCase(interactor, responseStore).execute().blockingGet()!!

        val (id, body) = backend.stored("anamnesis").entries.single()
        assertFalse(body.contains("Pollenallergie"))
        assertEquals(id, uploaded.id)
        assertEquals(listOf(Answer("1.1.1", listOf(AnswerValue(valueString = "Pollenallergie")))), uploaded.answers)
    }
}
