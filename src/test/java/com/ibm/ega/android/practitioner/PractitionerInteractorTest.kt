/*
 * Builds the practitioner interactor and the practitioner detail repository by hand from their
 * converters, transformers and the signedIn communication provider, all pointed at one
 * MockWebServer. Search results come from served(), which encrypts practitioners with the test's
 * own key pair through the network transformer, so the interactor decrypts them as if the backend
 * had sent them. The dispatcher logs every path in requests. It routes /api/practitioners/search
 * to the mutable searchResult and /details to the fixed DETAIL JSON. The tests check how the
 * search query is encoded, that the list is served from cache, and how surgery hours are paired
 * into periods.
 */
package com.ibm.ega.android.practitioner

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.ModelTransformer
import com.ibm.ega.android.communication.converter.AddressConverter
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ContactPointConverter
import com.ibm.ega.android.communication.converter.DayOfWeekConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.HumanNameConverter
import com.ibm.ega.android.communication.converter.IdentifierConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.converter.PeriodUnitConverter
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.converter.QualificationCodeConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.RepeatConverter
import com.ibm.ega.android.communication.converter.TimingConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter
import com.ibm.ega.android.practitioner.converter.SurgeryDayConverter
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerModelTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDataSource
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailModelTransformer
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailNetworkDataSource
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository
import com.ibm.ega.android.practitioner.di.PractitionerDetailIdentifierProvider
import com.ibm.ega.android.practitioner.interactor.PractitionerIdentifierProvider
import com.ibm.ega.android.practitioner.interactor.PractitionerInteractor
import com.ibm.ega.android.practitioner.models.item.PractitionerDetailType
import com.ibm.ega.android.practitioner.models.item.SurgeryHour
import com.ibm.ega.android.practitioner.models.item.SurgeryHourTime
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.signedIn
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Practitioners through the module's interactor and detail repository, against a local stand-in of the practitioner
 * backend (encrypted search results) and of the practitioner detail service (plain details with surgery hours).
 */
@RunWith(RobolectricTestRunner::class)
class PractitionerInteractorTest {

    /**
     * A fresh 2048-bit key pair per test instance. It is also handed to signedIn, so what served()
     * encrypts is decrypted with the matching keys.
     */
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
    private val communication = signedIn(keyPair)
    /**
     * Records every requested path in order; the search test compares the whole list to prove only
     * one call was made.
     */
    private val requests = mutableListOf<String>()
    /**
     * Stays an empty JSON array until a test sets it. It is read on each dispatch, so setting it
     * before the search is enough.
     */
    private var searchResult = "[]"
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request.path!!
                return when {
                    // A prefix match, so the Base64 query string does not affect routing.
                    request.path!!.startsWith("/api/practitioners/search") -> MockResponse().setBody(searchResult)
                    // Detail paths have no /api prefix, matching the root base URL given to the
                    // detail data source below.
                    request.path!!.startsWith("/details") -> MockResponse().setBody(DETAIL)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }
    private val network: PractitionerNetworkDataSource
    private val interactor: PractitionerInteractor
    private val details: PractitionerDetailRepository

    init {
        val codeableConcepts = CodeableConceptConverter(CodingConverter())
        // The same converter serves served() through network.transformer and the interactor's
        // reading, so both sides share one mapping. Its extension converter needs the full timing
        // chain.
        val converter = PractitionerConverter(
            AddressConverter(), ContactPointConverter(), HumanNameConverter(), IdentifierConverter(codeableConcepts),
            communication.provideMetaConverter(), QualificationCodeConverter(codeableConcepts),
            ExtensionConverter(
                CodingConverter(), PeriodConverter(), ReferenceConverter(),
                TimingConverter(codeableConcepts, RepeatConverter(DayOfWeekConverter(), PeriodUnitConverter(), PeriodUnitPlainConverter()))
            )
        )
        // Search calls go to the /api/ base with the signed-in session, encryption, signing and
        // certificate services.
        network = PractitionerNetworkDataSource(
            server.url("/api/").toString(), communication.provideOkHttpClient(), communication.provideSessionInteractor().connect(),
            PractitionerNetworkDatasourceTransformer(
                communication.provideEncryptionFascade(), converter, communication.provideDataSignFactory(),
                communication.provideMetaDtoFactory(), communication.provideCertificateService()
            ),
            communication.provideDefaultGson()
        )
        // The cast is unchecked and generics are erased, so a transformer of the wrong type would
        // only fail when first used.
        @Suppress("UNCHECKED_CAST")
        val transformer = PractitionerModelTransformer() as ModelTransformer<String, Practitioner>
        // Separate PractitionerIdentifierProvider instances go to the cache and the interactor.
        interactor = PractitionerInteractor(
            PractitionerRepository(Cache.createStandardCache(PractitionerIdentifierProvider()), network, transformer),
            PractitionerIdentifierProvider()
        )
        // Detail lookups take plain JSON from the root URL and have their own cache.
        details = PractitionerDetailRepository(
            PractitionerDetailNetworkDataSource(
                server.url("/").toString(), communication.provideOkHttpClient(), communication.provideSessionInteractor().connect(),
                PractitionerDetailDataSourceTransformer(PractitionerDetailConverter(SurgeryDayConverter(), AddressConverter(), HumanNameConverter())),
                communication.provideDefaultGson()
            ),
            PractitionerDetailModelTransformer(),
            Cache.createStandardCache(PractitionerDetailIdentifierProvider())
        )
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds the encrypted JSON the backend would serve for one practitioner. It uses the data
     * source's own transformer and Gson so the format matches what it will parse. getOrNull()!!
     * makes a failed encryption throw here.
     */
    private fun served(id: String, name: String): String {
        val item = Practitioner(localIdentifier = id, identifier = id, name = HumanName(text = name))
        val dto = network.transformer.encrypt(network.transformer.toDto(item), item, keyPair).getOrNull()!!
        // id and revision are set on the outer DTO after encryption, as plain server fields.
        return network.gson.toJson(dto.copy(id = id, revision = "1"))
    }

    @Test
    fun practitionersAreSearchedByTheirMailHashAndKeptForTheList() {
        // Two encrypted practitioners are joined into a JSON array.
        searchResult = listOf(served("pr-1", "Dr. Anna Wagner"), served("pr-2", "Dr. Jonas Roth")).joinToString(",", "[", "]")

        // The argument is sent as the search value; the request check below shows how it is
        // encoded.
        val found = interactor.search("hash-of-praxis@example.org").blockingGet()
        val listed = interactor.list().blockingGet()

        assertEquals(listOf("Dr. Anna Wagner", "Dr. Jonas Roth"), found.map { it.name?.text })
        // list() gives back the same practitioners as the search, each wrapped in a result.
        assertEquals(found, listed.map { it.getOrNull() })
        // The query is the Base64 form of the search value with '=' padding percent-encoded as
        // %3D. A single logged path shows list() did not call the server.
        assertEquals(
            listOf("/api/practitioners/search?valueBase64Binary=" + "hash-of-praxis@example.org".plainStringToBase64Value().encoded.replace("=", "%3D")),
            requests
        )
    }

    @Test
    fun surgeryHoursKeepOnlyPeriodsWithBothEnds() {
        // The complete detail URL, including the lanr query, is passed in; the dispatcher only
        // checks the /details prefix.
        val detail = details.getDetails("pr-1", server.url("/details?lanr=123456601")).blockingGet()

        // "FACILITY" in the JSON is expected as the enum value facility.
        assertEquals(PractitionerDetailType.facility, detail.type)
        assertEquals("Praxis am Markt", detail.organizationName)
        assertEquals(listOf("Mo", "Di"), detail.surgeryDays.map { it.title })
        // Monday has a from and a till for both morning and afternoon, so it yields two hours,
        // pairing each from with its till by time of day.
        assertEquals(
            listOf(SurgeryHour(SurgeryHourTime.MORNING, "08:00", "12:00"), SurgeryHour(SurgeryHourTime.AFTERNOON, "14:00", "18:00")),
            detail.surgeryDays[0].surgeryHours
        )
        // Tuesday afternoon has only a from, so it is dropped and only the morning period remains.
        assertEquals(listOf(SurgeryHour(SurgeryHourTime.MORNING, "09:00", "13:00")), detail.surgeryDays[1].surgeryHours)
    }

    private companion object {
        /**
         * Tuesday's afternoon entry deliberately lacks a till. The other fields feed the type and
         * name assertions.
         */
        val DETAIL = """{"entry":{"id":"d-1","type":"FACILITY","organizationName":"Praxis am Markt","street":"Markt 1",
            "zipCode":"50667","place":"Köln","permanentlyClosed":false,"surgeryHours":{"additional":"nach Vereinbarung","dayList":[
            {"title":"Mo","hourList":[{"time":"morning","type":"from","lbl":"08:00"},{"time":"morning","type":"till","lbl":"12:00"},
              {"time":"afternoon","type":"from","lbl":"14:00"},{"time":"afternoon","type":"till","lbl":"18:00"}]},
            {"title":"Di","hourList":[{"time":"morning","type":"from","lbl":"09:00"},{"time":"morning","type":"till","lbl":"13:00"},
              {"time":"afternoon","type":"from","lbl":"15:00"}]}]}}}"""
    }
}
