/*
 * Runs the dental-claim interactor, repository and network data source together against a
 * MockWebServer whose dispatcher answers from the `served` map. Each test first puts JSON bodies
 * into `served` under the request path, then calls the interactor. Claim bodies are DTOs whose
 * text fields are wrapped by `b64`, then sealed with the session's encryption facade under a fresh
 * AES key and serialized with the session's Gson. One test checks that a quarter's claims are
 * decrypted, mapped and then served from the cache, and that an unencrypted entry stays a Left in
 * place. The other checks that an encounter's claim is found, missing or an error.
 */
package com.ibm.ega.android.claim

import arrow.core.Either
import com.ibm.ega.android.claim.converter.DentalClaimConverter
import com.ibm.ega.android.claim.data.cacheprovider.DentalClaimQuarterCacheProvider
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimNetworkDataSource
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository
import com.ibm.ega.android.claim.interactor.DentalClaimInteractor
import com.ibm.ega.android.claim.models.dto.DentalClaimDTO
import com.ibm.ega.android.claim.models.items.DentalClaim
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.model.Quarter
import com.ibm.ega.android.communication.converter.HumanNameConverter
import com.ibm.ega.android.communication.converter.InformationConverter
import com.ibm.ega.android.communication.converter.MoneyConverter
import com.ibm.ega.android.communication.converter.PeriodConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.models.dto.HumanNameDTO
import com.ibm.ega.android.communication.models.dto.MoneyDTO
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.signedIn
import javax.crypto.KeyGenerator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Dental claims through the module's interactor, repository and data source, against a local stand-in of
 * the claim backend that serves claims encrypted with the user's key.
 */
@RunWith(RobolectricTestRunner::class)
class DentalClaimInteractorTest {

    /**
     * Response bodies keyed by request path without the "/api/" prefix, query string included; a
     * path with no entry gets a 404.
     */
    private val served = mutableMapOf<String, String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Because the prefix is stripped, a request for
            // "/api/claims/dental?quarterYear=Q22026" looks up "claims/dental?quarterYear=Q22026",
            // which is the key the quarter test fills.
            override fun dispatch(request: RecordedRequest): MockResponse =
                served[request.path!!.removePrefix("/api/")]?.let { MockResponse().setBody(it) }
                    ?: MockResponse().setResponseCode(404)
        }
        // The server is started while the field is initialized, so its URL is ready for the data
        // source built in the `interactor` initializer below.
        start()
    }
    /**
     * A new 2048-bit key pair is made for each test instance; the same pair signs the session in
     * and seals the served claims, so the data source can open them.
     */
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
    /**
     * The provider returned by `signedIn(keyPair)` supplies the client, session, facade, signer,
     * Gson and certificate service below; `encrypted` uses the same facade and Gson, so sealing
     * and reading agree.
     */
    private val communication = signedIn(keyPair)
    /**
     * Fields initialize top to bottom, so `server` and `communication` must be declared above this
     * one. Two caches are keyed by claim identifier and one through
     * DentalClaimQuarterCacheProvider; the quarter test shows that a repeated quarter query is
     * answered without a second request.
     */
    private val interactor = DentalClaimInteractor(
        DentalClaimRepository(
            DentalClaimNetworkDataSource(
                server.url("/api/").toString(),
                communication.provideOkHttpClient(),
                communication.provideSessionInteractor().connect(),
                communication.provideEncryptionFascade(),
                communication.provideDataSignFactory(),
                DentalClaimConverter(HumanNameConverter(), InformationConverter(PeriodConverter()), MoneyConverter(), PeriodConverter()),
                communication.provideDefaultGson(),
                communication.provideCertificateService()
            ),
            Cache.createStandardCache(DentalClaim::identifier),
            Cache.createStandardCache(DentalClaim::identifier),
            Cache.createStandardCache(DentalClaimQuarterCacheProvider())
        )
    )


    /**
     * JUnit makes a new instance, and so a new server, for each test, so each one is shut down
     * after its test.
     */
    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds a claim DTO with a fixed type, provider, total and revision. Only the id and the
     * billing period vary, and a null `end` leaves the period open. The provider has two names,
     * and the quarter test expects only the first one in `providerName`.
     */
    private fun claim(id: String, start: String, end: String?) = DentalClaimDTO(
        id = id, metaInformation = null, revision = "1",
        type = CodeableConceptDTO(listOf(CodingDTO("http://example.org/dental", "ZE".b64(), null, "Zahnersatz".b64())), "Crown".b64()),
        billablePeriod = PeriodDTO(start.b64(), end?.b64()),
        provider = PractitionerDTO(name = listOf(HumanNameDTO(family = "Berg".b64()), HumanNameDTO(family = "Second".b64()))),
        total = MoneyDTO("412.50".b64(), "urn:iso:std:iso:4217", "EUR".b64()),
        item = null, information = null
    )

    /**
     * Wraps a plain string into the base64 value form that the DTO's text fields hold.
     */
    private fun String.b64() = plainStringToBase64Value()

    /**
     * Each call builds new meta information with its own 256-bit AES key, so every served claim
     * carries a separate key sealed for `keyPair`. The lambda puts that meta into the DTO's
     * `metaInformation`. Casting the result to Right fails the test with a ClassCastException if
     * sealing returns a Left.
     */
    private fun encrypted(dto: DentalClaimDTO): String {
        val facade = communication.provideEncryptionFascade()
        val meta = MetaDTOFactory.default.createDto(
            MetaDTO.MetaDTOVersion.default, facade, keyPair, KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        )
        val sealed = facade.encrypt(dto, meta, keyPair, MetaDTOFactory.default) { d, m -> d.copy(metaInformation = m) }
        return communication.provideDefaultGson().toJson((sealed as Either.Right).value)
    }

    @Test
    fun claimsOfAQuarterAreDecryptedMappedAndThenServedFromTheCache() {
        // This claim is serialized without sealing and with null meta information, so the data
        // source can't decrypt it.
        val unreadable = communication.provideDefaultGson().toJson(claim("dc-3", "2026-04-02T08:00:00Z", null))
        // The array is joined from already serialized objects, giving "[a,b,c]". The data source
        // should request this path for Quarter(2, 2026).
        served["claims/dental?quarterYear=Q22026"] = listOf(
            encrypted(claim("dc-1", "2026-04-02T08:00:00Z", "2026-05-10T08:00:00Z")),
            encrypted(claim("dc-2", "2026-06-01T08:00:00Z", null)),
            unreadable
        ).joinToString(",", "[", "]")

        // Two identical calls in a row; the second must not reach the server.
        val first = interactor.getByQuarter(Quarter(2, 2026)).blockingGet()
        val second = interactor.getByQuarter(Quarter(2, 2026)).blockingGet()

        // `getOrNull` drops Left entries, so `claims` holds only the two readable claims in server
        // order.
        val claims = first.mapNotNull { it.getOrNull() }
        assertEquals(listOf("dc-1", "dc-2"), claims.map { it.identifier })
        // The unreadable claim keeps its third position, so a failure is reported per entry rather
        // than failing the whole list.
        assertTrue("a claim that can't be decrypted stays a Left entry", first[2] is Either.Left)
        // The payment date is the end of the billing period, or its start without an end.
        assertEquals(listOf(10, 1), claims.map { it.datePayment!!.dayOfMonth })
        // The second provider name is not kept.
        assertEquals(HumanName(family = "Berg"), claims[0].providerName)
        assertEquals("ZE", claims[0].termInfo?.code)
        assertEquals("Crown", claims[0].termInfo?.text)
        // Equal results together with a single recorded request show that the second call came
        // from the cache.
        assertEquals(first, second)
        assertEquals(1, server.requestCount)
        // `takeRequest` returns that one request, which carries the session's bearer token.
        assertEquals("Bearer token-1", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun theClaimOfAnEncounterIsFoundMissingOrAnError() {
        // enc-1 answers a sealed single object, enc-3 answers an unsealed one, and enc-2 has no
        // entry, so it gets a 404.
        served["claims/dental/search?encounterId=enc-1"] = encrypted(claim("dc-1", "2026-04-02T08:00:00Z", null))
        served["claims/dental/search?encounterId=enc-3"] =
            communication.provideDefaultGson().toJson(claim("dc-3", "2026-04-02T08:00:00Z", null))

        assertEquals("dc-1", interactor.getByEncounterId("enc-1").blockingGet()?.getOrNull()?.identifier)
        // A 404 for the search yields null rather than an error.
        assertEquals(null, interactor.getByEncounterId("enc-2").blockingGet())
        assertTrue(interactor.getByEncounterId("enc-3").blockingGet() is Either.Left)
    }
}
