/*
 * Builds a DataTransferInteractor against a MockWebServer. Its repository has two data sources
 * that share one OkHttp client, base URL and connected session: DataTransferNetworkDataSource
 * lists and patches transfers, and DataTransferCreateDataSource requests them. Each data source
 * has its own cache. The tests cover creating transfers with and without an external token,
 * mapping listed exports, how an empty first page is read from the total-count header, how a
 * response of the wrong content type fails, and marking a transfer as read with a PATCH at its
 * revision.
 */
package com.ibm.ega.android.datatransfer

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferCreateDataSource
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferNetworkDataSource
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository
import com.ibm.ega.android.datatransfer.interactor.DataTransferInteractor
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.ExportInterval
import com.ibm.ega.android.datatransfer.models.converter.DataTransferStateConverter
import com.ibm.ega.signedIn
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

/**
 * Data transfers from the insurer's data pools through the module's interactor, repository and data sources,
 * against a local stand-in of the data exchange backend.
 */
@RunWith(RobolectricTestRunner::class)
class DataTransferInteractorTest {

    private val server = MockWebServer().apply { start() }
    private val communication = signedIn()
    private val interactor: EgaDataTransferInteractor

    init {
        val url = server.url("/api/").toString()
        // The session is connected here; the "Bearer token-1" header asserted in the first test
        // comes from it.
        val session = communication.provideSessionInteractor().connect()
        val client = communication.provideOkHttpClient()
        // The second cache keys a whole list by its first item's identifier, or by the empty
        // string when the list is empty.
        interactor = DataTransferInteractor(
            DataTransferRepository(
                DataTransferNetworkDataSource(client, url, session, ErrorMessageConverter(), DataTransferStateConverter()),
                Cache.createStandardCache(DataTransferState::getIdentifier),
                DataTransferCreateDataSource(client, url, session, ErrorMessageConverter()),
                Cache.createStandardCache({ list: List<DataTransferState> -> list.firstOrNull()?.getIdentifier() ?: "" })
            )
        )
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The content type and total count headers are the ones the data source expects; the last
     * response in the empty-page test lacks the content type and makes refresh fail.
     */
    private fun exports(body: String, total: Int) = MockResponse().setBody(body)
        .setHeader("Content-Type", DataTransferNetworkDataSource.HTTP_CONTENT_TYPE_APPLICATION_DATA_EXPORT_JSON)
        .setHeader(DataTransferNetworkDataSource.HEADER_PARAM_TOTAL_COUNT, total)

    @Test
    fun aTransferOfDataPoolsIsRequestedWithTheExternalToken() {
        // 201 answers the call with the token; 403 answers the second call, which becomes a Left.
        server.enqueue(MockResponse().setResponseCode(201))
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"message":"no consent"}"""))
        val pools = listOf(DataPool.AmbulantClaim, DataPool.DentalClaim)

        val created = interactor.createForDataPools(pools, "dx-token").blockingGet()
        val refused = interactor.createForDataPools(pools).blockingGet()

        // A created transfer returns the requested pools.
        assertEquals(Either.Right(pools), created)
        assertTrue(refused is Either.Left)
        // takeRequest returns the requests in order, so this is the first call, the one with
        // "dx-token".
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/exportContainerRequest", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        // The pools go in their wire names, and the token goes as externalAccessToken.
        assertEquals("""{"dataPools":["AMBULANT_CLAIM","DENTAL_CLAIM"],"externalAccessToken":"dx-token"}""", request.body.readUtf8())
    }

    @Test
    fun listedTransfersAreMappedAndOnlyCompletedOnesCountAsUnread() {
        server.enqueue(
            exports(
                """[{"id":"dx-1","revision":"2","dataPool":"HOSPITAL_CLAIM","exportState":"COMPLETED","documents":4,
                   "exportInterval":{"startDate":"2025-01-01","endDate":"2025-12-31"},
                   "dateIntervalOfNewObjects":{"startDate":"2025-07-01","endDate":"2025-09-30"}},
                  {"id":"dx-2","revision":"1","dataPool":"CORE_DATA","exportState":"SUSPENDED",
                   "exportInterval":{"startDate":"2025-01-01","endDate":null}}]""",
                total = 7
            )
        )

        // With no argument, listWithFilter uses the NOT_DELIVERED filter asserted at the end of
        // the test.
        val states = interactor.listWithFilter().blockingGet().map { (it as Either.Right).value as DataTransferState.DataTransferItem }

        assertEquals(listOf(DataPool.HospitalClaim, DataPool.CoreData), states.map { it.dataPool })
        // The first item takes its interval from dateIntervalOfNewObjects. The second has no such
        // interval, so it keeps its exportInterval with a null end.
        assertEquals(ExportInterval(LocalDate.of(2025, 7, 1), LocalDate.of(2025, 9, 30)), states[0].exportInterval)
        assertEquals(ExportInterval(LocalDate.of(2025, 1, 1), null), states[1].exportInterval)
        // An exportState the app does not know is kept as Unknown with its raw string.
        assertEquals(ExportState.Unknown("SUSPENDED"), states[1].exportState)
        // The COMPLETED item is unread (false) and the SUSPENDED one counts as read (true).
        assertEquals(listOf(false, true), states.map { it.read })
        // The total comes from the header, so both items carry 7 even though the page holds two.
        assertEquals(listOf(7, 7), states.map { it.totalCount })
        assertTrue(server.takeRequest().path!!.endsWith("&filter=NOT_DELIVERED"))
    }

    @Test
    fun anEmptyFirstPageMeansNoTransferYetUnlessTheTotalSaysOtherwise() {
        // The three responses are used in order by the three calls below.
        server.enqueue(exports("[]", total = 0))
        server.enqueue(exports("[]", total = 3))
        server.enqueue(MockResponse().setBody("[]").setHeader("Content-Type", "text/html"))

        // An empty page with a total of 0 becomes a single NoInitialDataTransfer.
        assertEquals(listOf(Either.Right(DataTransferState.NoInitialDataTransfer)), interactor.listWithFilter(ExportFilter.ALL).blockingGet())
        // An empty page with a total of 3 is just an empty list, with no marker.
        assertEquals(emptyList<Any>(), interactor.refresh().blockingGet())
        // The text/html content type makes refresh fail instead of returning a list.
        assertTrue(runCatching { interactor.refresh().blockingGet() }.isFailure)
    }

    @Test
    fun markingAsReadPatchesTheTransferAtItsRevision() {
        server.enqueue(MockResponse().setResponseCode(204))
        // The "5" argument is the revision that the PATCH sends as If-Match, as the last assertion
        // checks.
        val item = DataTransferState.DataTransferItem(
            "dx-9", null, DataPool.DentalClaim, 1, null, ExportState.Completed, null, "5", 1, read = false
        )

        // markAsRead returns a changed copy; the next two assertions show the original item keeps
        // read = false.
        val marked = interactor.markAsRead(item).blockingGet() as DataTransferState.DataTransferItem

        assertTrue(marked.read)
        assertFalse(item.read)
        val request = server.takeRequest()
        assertEquals("PATCH", request.method)
        assertEquals("/api/exportContainerRequest/dx-9", request.path)
        assertEquals("5", request.getHeader("If-Match"))
    }
}
