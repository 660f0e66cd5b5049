package com.ibm.health.ega.ui.anamnesis

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository
import com.ibm.ega.android.anamnesis.di.AnamnesisComponent
import com.ibm.ega.android.anamnesis.di.AnamnesisModule
import com.ibm.ega.android.anamnesis.interactor.AnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import io.reactivex.schedulers.Schedulers
import javax.inject.Provider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * G24: the answers collected in the questionnaire flow are uploaded from the response store
 * through the upload use case and the anamnesis module's interactor, against a local stand-in of
 * the anamnesis backend that keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class UploadAnamnesisUseCaseTest {

    private val posted = mutableListOf<String>()
    private var stored: String? = null
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    request.method == "POST" && path == "/api/anamnesis" -> {
                        val body = request.body.readUtf8()
                        posted += body
                        stored = body.replaceFirst("{", """{"id":"qr-1","revision":"1",""")
                        MockResponse().setResponseCode(201)
                    }
                    request.method == "PUT" && path == "/api/anamnesis/qr-1" -> {
                        stored = request.body.readUtf8().replaceFirst("{", """{"id":"qr-1","revision":"2",""")
                        MockResponse()
                    }
                    request.method == "GET" && path == "/api/anamnesis" ->
                        stored?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }

    private val schedulers = object : SchedulerProvider {
        override val io = Schedulers.trampoline()
        override val compute = Schedulers.trampoline()
        override val main = Schedulers.trampoline()
        override val serial = Schedulers.trampoline()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun answersFromTheResponseStoreAreUploadedEncryptedAndReadBack() {
        val configuration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
        val communication = CommunicationProvider.Factory.get(configuration)
        val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
        communication.provideSessionInteractor().signIn(SessionToken("token-1", "refresh-1"), keyPair)
        val component = AnamnesisComponent.create(AnamnesisProvider.Configuration(configuration))
        @Suppress("UNCHECKED_CAST")
        fun <T> binding(field: String): T =
            (component.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(component) as Provider<T>).get()
        val module = AnamnesisModule.ProviderModule()
        val interactor = AnamnesisInteractor(
            AnamnesisRepository(
                module.provideAnamnesisNetworkDataSource(
                    communication, server.url("/api/").toString(),
                    binding("questionnaireResponseResourceConverterProvider"), binding("questionnaireProgressConverterProvider"),
                    binding("provideQuestionnaireProgressBodyParserProvider"), binding("provideQuestionnaireBodyParserProvider"),
                    binding("questionnaireConverterProvider"), binding("provideQuestionnaireResponseResourceBodyParserProvider")
                ),
                binding("provideQuestionnaireResponseResourceCacheProvider"),
                binding("provideQuestionnaireCacheProvider")
            )
        )
        val responseStore = MasterStore.temporary().getEntityStore(ResponseEntity::class.java, schedulers)
        val answered = QuestionnaireResponseResource.create(Reference("anamnesis-v1", "Anamnese"))
            .copy(answers = listOf(Answer("1.1.1", listOf(AnswerValue(valueString = "Pollenallergie")))))
        responseStore.save(ResponseEntity(answered)).blockingGet()

        val uploaded = UploadAnamnesisUseCase(interactor, responseStore).execute().blockingGet()!!

        assertEquals(1, posted.size)
        assertFalse(posted.single().contains("Pollenallergie"))
        assertEquals("qr-1", uploaded.id)
        assertEquals(listOf(Answer("1.1.1", listOf(AnswerValue(valueString = "Pollenallergie")))), uploaded.answers)
    }
}
