package com.ibm.health.ega.ui.medicalcase

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository
import com.ibm.ega.medicalcase.di.MedicalCaseModule
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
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
 * G32: a medical case entered in the case summary screen is created, uploaded encrypted and listed
 * again, through the screens' use case and the medical-case module, against a local stand-in of
 * the medical-case backend that keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalCaseUseCaseTest {

    private val stored = linkedMapOf<String, String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    request.method == "POST" && path == "/api/medical-cases" -> {
                        val id = "mc-${stored.size + 1}"
                        stored[id] = request.body.readUtf8().replaceFirst("{", """{"id":"$id","revision":"1",""")
                        MockResponse().setResponseCode(201).setHeader("Location", url("/api/medical-cases/$id").toString())
                    }
                    request.method == "PUT" -> {
                        val id = path.substringAfterLast('/')
                        stored[id] = request.body.readUtf8()
                        MockResponse().setBody(stored.getValue(id))
                    }
                    request.method == "GET" && stored.containsKey(path.substringAfterLast('/')) ->
                        MockResponse().setBody(stored.getValue(path.substringAfterLast('/')))
                    request.method == "GET" -> MockResponse().setBody(stored.values.joinToString(",", "[", "]"))
                    else -> MockResponse().setResponseCode(405)
                }
            }
        }
        start()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun newCaseIsSavedEncryptedAndListedWithItsNameAndNote() {
        val communication = CommunicationProvider.Factory.get(
            CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
        )
        val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
        communication.provideSessionInteractor().signIn(SessionToken("token-1", "refresh-1"), keyPair)
        val module = MedicalCaseModule.ProviderModule()
        val meta = communication.provideMetaConverter()
        val interactor = MedicalCaseInteractor(
            MedicalCaseRepository(
                module.provideMedicalCaseNetworkDataSource(
                    communication, server.url("/api/").toString(), MedicalCaseConverter(MedicalCaseEntryConverter(meta), meta)
                ),
                MedicalCaseEntryConverter(meta), module.provideMedicalCaseModelTransformer(), module.provideMedicalCaseCache()
            )
        )
        val useCase = MedicalCaseUseCase(interactor)

        val saved = useCase.saveOrUpdate(MedicalCaseEntity(name = "Knieschmerzen", note = "seit dem Skiurlaub")).blockingGet()

        assertEquals("mc-1", saved.identifier)
        assertFalse(stored.getValue("mc-1").contains("Knieschmerzen"))
        val listed = useCase.list().blockingGet().single()
        assertEquals("Knieschmerzen", listed.name)
        assertEquals("seit dem Skiurlaub", listed.note)
    }
}
