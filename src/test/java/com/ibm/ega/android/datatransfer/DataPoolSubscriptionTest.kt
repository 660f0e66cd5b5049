/*
 * Builds a DataPoolSubscriptionInteractor by hand and runs it against a MockWebServer. The
 * repository sits over a network data source, which has one BodyParser for subscription DTOs, one
 * for consent DTOs and a converter, and over a cache keyed by data pool. Listing maps each pool
 * and status. A pool the app does not know becomes a Left entry in the interactor's list, but it
 * makes GetDataPoolSubscriptionsUseCase throw. Uploading posts the subscriptions and fills the
 * cache, so the next listing needs no request.
 */
package com.ibm.ega.android.datatransfer

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository
import com.ibm.ega.android.datatransfer.interactor.DataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.interactor.GetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO
import com.ibm.ega.signedIn
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The user's data pool subscriptions through the module's use case, interactor and repository, against a
 * local stand-in of the data exchange backend.
 */
@RunWith(RobolectricTestRunner::class)
class DataPoolSubscriptionTest {

    /**
     * Started during construction so the init block can take its URL.
     */
    private val server = MockWebServer().apply { start() }
    private val communication = signedIn()
    private val interactor: EgaDataPoolSubscriptionInteractor

    init {
        val gson = communication.provideDefaultGson()
        // The cache is keyed by DataPoolSubscription::dataPool; after an upload it answers list
        // without a GET, which the third test depends on.
        interactor = DataPoolSubscriptionInteractor(
            DataPoolSubscriptionRepository(
                DataPoolSubscriptionNetworkDataSource(
                    server.url("/api/").toString(),
                    communication.provideNetworkConnector(),
                    BodyParser(gson, object : TypeToken<DataPoolSubscriptionDTO>() {}, object : TypeToken<List<DataPoolSubscriptionDTO>>() {}),
                    BodyParser(gson, object : TypeToken<DataExchangeConsentDTO>() {}, object : TypeToken<List<DataExchangeConsentDTO>>() {}),
                    DataPoolSubscriptionConverter()
                ),
                Cache.createStandardCache(DataPoolSubscription::dataPool)
            )
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun subscriptionsAreReadWithTheirStatus() {
        // The lower-case "granted" still maps to GRANTED, as the assertion below shows.
        server.enqueue(MockResponse().setBody("""[{"dataPool":"AMBULANT_CLAIM","status":"granted"},{"dataPool":"DENTAL_CLAIM","status":"REVOKED"}]"""))

        val subscriptions = GetDataPoolSubscriptionsUseCase(interactor).execute().blockingGet()

        assertEquals(
            listOf(
                DataPoolSubscription(DataPool.AmbulantClaim, DataPoolSubscriptionStatus.GRANTED),
                DataPoolSubscription(DataPool.DentalClaim, DataPoolSubscriptionStatus.REVOKED)
            ),
            subscriptions
        )
        assertEquals("/api/exportContainerRequest/subscription", server.takeRequest().path)
    }

    @Test
    fun anUnknownDataPoolIsALeftEntryButFailsTheUseCase() {
        // CORE_DATA is a known pool and X_RAY is not, which gives one Right and one Left entry.
        val body = """[{"dataPool":"CORE_DATA","status":"GRANTED"},{"dataPool":"X_RAY","status":"GRANTED"}]"""
        // The same body is queued twice, one for each of the two calls below.
        server.enqueue(MockResponse().setBody(body))
        server.enqueue(MockResponse().setBody(body))

        val listed = interactor.list().blockingGet()
        // runCatching keeps the exception that blockingGet throws when the use case meets the Left
        // entry.
        val failure = runCatching { GetDataPoolSubscriptionsUseCase(interactor).execute().blockingGet() }.exceptionOrNull()

        assertEquals(listOf(true, false), listed.map { it.isRight() })
        assertTrue(failure is IllegalStateException)
    }

    @Test
    fun uploadedSubscriptionsArePostedAndThenListedFromTheCache() {
        // 201 with no body; the upload needs only the status.
        server.enqueue(MockResponse().setResponseCode(201))
        val granted = listOf(DataPoolSubscription(DataPool.HospitalClaim, DataPoolSubscriptionStatus.GRANTED))

        interactor.uploadMultiple(granted).blockingGet()
        val listed = interactor.list().blockingGet()

        assertEquals(granted, listed.map { it.getOrNull() })
        // The single request is the POST, so the listing after it came from the cache.
        assertEquals(1, server.requestCount)
        val post = server.takeRequest()
        assertEquals("POST", post.method)
        // Pools are written in their upper-case wire form, here HOSPITAL_CLAIM.
        assertEquals("""[{"dataPool":"HOSPITAL_CLAIM","status":"GRANTED"}]""", post.body.readUtf8())
    }
}
