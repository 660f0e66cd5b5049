/*
 * Builds the medical-case interactor by hand over a MockWebServer whose dispatcher keeps posted
 * cases in memory. Searches get every stored case back, and deletes get a status the test can
 * change. Tests create and upload a case, then find it by object id, add an entry after evicting
 * it from the cache, and delete an object's entries across all cases. Requests are taken from the
 * server in arrival order, so assertions on paths depend on how many calls each operation makes.
 */
package com.ibm.ega.medicalcase

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository
import com.ibm.ega.medicalcase.di.MedicalCaseModule
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCaseEntry
import com.ibm.ega.signedIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Medical cases through the module's interactor and repository, against a local stand-in of the
 * medical-case backend that keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalCaseInteractorTest {

    /**
     * Stored bodies by generated id; the size numbers the next id, so the first upload is mc-1.
     */
    private val stored = mutableMapOf<String, String>()
    /**
     * Status for every DELETE; 404 by default so the first call covers a missing entry, then
     * raised to 500 later in the same test.
     */
    private var deleteStatus = 404
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    request.method == "POST" && path == "/api/medical-cases" -> {
                        val id = "mc-${stored.size + 1}"
                        // Puts id and revision in front of the client's body so later reads return
                        // them as a server would.
                        stored[id] = request.body.readUtf8().replaceFirst("{", """{"id":"$id","revision":"1",""")
                        MockResponse().setResponseCode(201).setHeader("Location", url("/api/medical-cases/$id").toString())
                    }
                    // Entry posts are accepted without storing anything, so only the client's
                    // handling of 201 is exercised.
                    request.method == "POST" && path.endsWith("/entries") -> MockResponse().setResponseCode(201)
                    // Ignores the query and returns every stored case; only the request path shows
                    // the object id and type were sent.
                    request.method == "GET" && path.startsWith("/api/medical-cases/search") ->
                        MockResponse().setBody(stored.values.joinToString(",", "[", "]"))
                    // Any other GET reads one case by its last path segment and answers 404 when
                    // the id is unknown.
                    request.method == "GET" -> stored[path.substringAfterLast('/')]
                        ?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                    // Every DELETE gets the current deleteStatus, whatever its path.
                    request.method == "DELETE" -> MockResponse().setResponseCode(deleteStatus)
                    else -> MockResponse().setResponseCode(405)
                }
            }
        }
        start()
    }
    private val communication = signedIn()
    private val interactor: EgaMedicalCaseInteractor

    /**
     * Wires the repository with the module's data source, transformer and cache and with
     * converters built on the communication object's meta converter.
     */
    init {
        val module = MedicalCaseModule.ProviderModule()
        val meta = communication.provideMetaConverter()
        val converter = MedicalCaseConverter(MedicalCaseEntryConverter(meta), meta)
        interactor = MedicalCaseInteractor(
            MedicalCaseRepository(
                module.provideMedicalCaseNetworkDataSource(communication, server.url("/api/").toString(), converter),
                MedicalCaseEntryConverter(meta),
                module.provideMedicalCaseModelTransformer(),
                module.provideMedicalCaseCache()
            )
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun savedCaseIsStoredEncryptedAndFoundAgainForItsObject() {
        val saved = interactor.create().flatMap { interactor.save(it.copy(name = "Knieschmerzen")) }.flatMap { interactor.upload(it) }.blockingGet()

        assertEquals("mc-1", saved.identifier)
        assertEquals("Knieschmerzen", saved.name)
        assertFalse(stored.getValue("mc-1").contains("Knieschmerzen"))
        val found = interactor.listForId("enc-7", ObjectType.AMBULANT_ENCOUNTER).blockingGet()
        assertEquals(listOf("Knieschmerzen"), found.map { it.name })
        // The first two recorded requests belong to the upload, so the third is the search.
        val search = server.takeRequest().let { server.takeRequest() }.let { server.takeRequest() }
        assertEquals("/api/medical-cases/search?objectId=enc-7&egaObjectType=AMBULANT_ENCOUNTER", search.path)
        assertEquals("Bearer token-1", search.getHeader("Authorization"))
    }

    @Test
    fun anEntryIsAddedToACaseThatIsNoLongerCached() {
        val saved = interactor.create().flatMap { interactor.save(it.copy(name = "Knieschmerzen")) }.flatMap { interactor.upload(it) }.blockingGet()
        // With the case gone from the cache, the entry below is added using only the case id and
        // the meta returned by the upload.
        interactor.removeFromCacheOnly(saved).blockingGet()

        val entry = MedicalCaseEntry(null, "doc-1", ObjectType.DOCUMENT, null, "Befund", null)
        assertTrue(interactor.addMedicalCaseEntry("mc-1", saved.meta!!, entry).blockingGet().isRight())
    }

    @Test
    fun removingAnEntryEverywhereCountsAMissingEntryAsDoneButFailsOnServerErrors() {
        // The default 404 answer still gives Right, so an object that no case references counts as
        // removed.
        assertTrue(interactor.deleteEntryFromAllMedicalCases(ObjectType.DOCUMENT, "doc-1").blockingGet().isRight())
        // Removal is one request to the entries endpoint with the object type and id as query
        // parameters.
        assertEquals("/api/medical-cases/entries?egaObjectType=DOCUMENT&objectId=doc-1", server.takeRequest().path)

        deleteStatus = 500
        // test().await() waits for the Single to finish; a 500 must end it with a NetworkError
        // instead of a Right.
        interactor.deleteEntryFromAllMedicalCases(ObjectType.DOCUMENT, "doc-1").test().await().assertError { it is NetworkError }
    }
}
