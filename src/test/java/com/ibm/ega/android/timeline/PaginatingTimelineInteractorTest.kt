/*
 * Drives PaginatingTimelineInteractor through its repository and network data source against a
 * MockWebServer whose dispatcher serves page "2" for the token "t-2" and page "1" otherwise. Both
 * pages are built in init from encounters encrypted with the test's own key pair, so the data
 * source must decrypt them with the signed-in communication. Page 2 also carries an entry with
 * only an id. The first test connects the list, paginates once and checks titles, tokens and the
 * requests made. The second deletes an encounter through DeleteTimelineItemUseCase and checks that
 * no new page is emitted.
 */
package com.ibm.ega.android.timeline

import com.google.gson.GsonBuilder
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingFilterQueryBuilder
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.model.egaStartPagination
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.JsonAble
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.timeline.converter.TimelineEncounterDTOConverter
import com.ibm.ega.android.timeline.data.repositories.PaginatingTimelineNetworkDataSource
import com.ibm.ega.android.timeline.data.repositories.PaginatingTimelineRepository
import com.ibm.ega.android.timeline.data.repositories.TimelineMapper
import com.ibm.ega.android.timeline.interactor.PaginatingTimelineInteractor
import com.ibm.ega.android.timeline.models.dto.TimelineEncounterDTO
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.usecase.DeleteTimelineItemUseCase
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.signedIn
import com.ibm.health.common.gson.defaultGsonBuilder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The timeline through its paginating interactor, wired as the timeline provider wires it, against a local stand-in
 * of the timeline backend that serves two pages of encrypted encounters; one entry of the second page is broken.
 * Deleting goes through the timeline's delete use case.
 */
@RunWith(RobolectricTestRunner::class)
class PaginatingTimelineInteractorTest {

    private val configuration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    /**
     * A fresh 2048-bit key pair is generated per test instance and handed to signedIn, so the
     * served ciphertext and the decrypting communication share the same keys.
     */
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
    private val communication = signedIn(keyPair)
    /**
     * Each entry is the encoded path plus the first two characters of the pageToken, or "null"
     * when no token was sent; truncation keeps the expected strings short whatever the rest of the
     * token is.
     */
    private val requests = mutableListOf<String>()
    private val pages = mutableMapOf<String, String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                requests += "${url.encodedPath} ${url.queryParameter("pageToken")?.take(2)}"
                // Only the exact token "t-2" selects page 2, which has no X-Page-Next-Token
                // header; any other or missing token gets page 1 with a next token of "t-2".
                return if (url.queryParameter("pageToken") == "t-2") {
                    MockResponse().setBody(pages.getValue("2"))
                } else {
                    MockResponse().setBody(pages.getValue("1")).setHeader("X-Page-Next-Token", "t-2")
                }
            }
        }
        start()
    }
    /**
     * Adds no query parameters and accepts every item; connectList and paginateList both receive
     * this same instance.
     */
    private val all = object : PaginatingFilter<TimelineItem> {
        override fun buildQuery(queryBuilder: PaginatingFilterQueryBuilder) = Unit
        override fun identity() = "ALL"
        override fun contains(value: TimelineItem) = true
    }
    private val interactor: PaginatingTimelineInteractor

    init {
        // Page 1 holds e-1 and e-2, newest first; page 2 holds e-3 plus the raw e-4 entry with no
        // encrypted fields, which the first test expects to be left out.
        pages["1"] = listOf(encounter("e-1", "Cardiology", "2026-05-02T10:00:00.000+00:00"), encounter("e-2", "Dermatology", "2026-04-02T10:00:00.000+00:00"))
            .joinToString(",", "[", "]")
        pages["2"] = listOf(encounter("e-3", "Orthopaedics", "2026-03-02T10:00:00.000+00:00"), """{"type":"ENCOUNTER","timelineObject":{"id":"e-4"}}""")
            .joinToString(",", "[", "]")
        // A lambda, so each call starts from a new GsonBuilder: the mapper's Gson has the
        // Base64Value adapter, and the data source's Gson also registers the JsonAble
        // deserializer.
        val gson = { GsonBuilder().apply { defaultGsonBuilder(this, false); registerTypeAdapter(Base64Value::class.java, Base64ValueAdapter()) } }
        val mapper = TimelineMapper(
            gson().create(),
            mapOf(TimelineEncounterDTO::class to TimelineEncounterDTOConverter(communication.provideMetaConverter())),
            communication.provideCertificateService()
        )
        interactor = PaginatingTimelineInteractor(
            PaginatingTimelineRepository(
                PaginatingTimelineNetworkDataSource(
                    communication.provideOkHttpClient(), server.url("/api/").toString(),
                    communication.provideSessionInteractor().connect(), mapper, { emptyList() },
                    communication.provideEncryptionFascade(),
                    gson().registerTypeAdapter(JsonAble::class.java, JsonAble.deserializer).create(),
                    communication.provideErrorMessageConverter()
                )
            )
        )
    }

    private fun encounter(id: String, title: String, date: String): String {
        // Title, date and "Dr. A" are wrapped as Base64Value plain strings; encrypt uses the test
        // key pair and the copy lambda puts the produced meta information into the DTO.
        val dto = TimelineEncounterDTO(id, "1", null, title.plainStringToBase64Value(), date.plainStringToBase64Value(), "Dr. A".plainStringToBase64Value())
        val encrypted = communication.provideEncryptionFascade()
            .encrypt(dto, null, keyPair, communication.provideMetaDtoFactory()) { d, m -> d.copy(metaInformation = m) }.getOrNull()!!
        // The ENCOUNTER envelope is what routes the entry to the TimelineEncounterDTO converter
        // registered in the mapper.
        return """{"type":"ENCOUNTER","timelineObject":${communication.provideDefaultGson().toJson(encrypted)}}"""
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theTimelinePagesThroughDecryptedItemsAndLeavesOutEntriesThatCannotBeRead() {
        // test() subscribes and records every emission; awaitCount(1) blocks until the first page
        // has arrived.
        val pages = interactor.connectList(all, egaStartPagination(2)).test()
        pages.awaitCount(1)
        val first = pages.values().last().getOrNull()!!
        assertEquals(listOf("Cardiology", "Dermatology"), first.items.map { it.getOrNull()?.title })
        assertEquals(PaginationToken.Value("t-2"), first.tokens.nextToken)

        // The next token from page 1 is passed back; once paginateList completes, the connected
        // stream emits the merged list.
        interactor.paginateList(all, Pagination(first.tokens.nextToken, limit = 2)).blockingAwait()
        pages.awaitCount(2)

        val both = pages.values().last().getOrNull()!!
        // Three titles with no null among them: the unreadable e-4 entry is dropped from the list
        // rather than kept as a failed item.
        assertEquals(listOf("Cardiology", "Dermatology", "Orthopaedics"), both.items.map { it.getOrNull()?.title })
        // Boundary(true) follows from page 2's response carrying no next-token header.
        assertEquals(PaginationToken.Boundary(true), both.tokens.nextToken)
        // Exactly two requests were made, the second carrying "t-2", which the log truncates to
        // "t-".
        assertEquals(listOf("/api/timelines 20", "/api/timelines t-"), requests)
    }

    @Test
    fun encountersFromTheInsurerAreNotDeletedFromTheTimeline() {
        // Built from the same test configuration and the Robolectric application only to supply
        // the two notification use cases the delete use case takes.
        val notifications = NotificationProvider.Factory.get(
            NotificationProvider.Configuration(configuration, RuntimeEnvironment.getApplication(), "ega-client", "ega-idp")
        )
        val delete = DeleteTimelineItemUseCase(
            interactor, emptyMap(), emptyMap(),
            notifications.provideImmunizationNotificationUseCase(), notifications.provideCheckupNotificationUseCase()
        )
        val pages = interactor.connectList(all, egaStartPagination(2)).test()
        pages.awaitCount(1)
        val encounter = pages.values().last().getOrNull()!!.items.first().getOrNull()!!

        // The test expects no value from deleting this encounter and, below, no further emission
        // of the list, so the item stays in the timeline.
        assertNull(delete.delete(encounter).blockingGet())
        assertEquals(1, pages.valueCount())
    }
}
