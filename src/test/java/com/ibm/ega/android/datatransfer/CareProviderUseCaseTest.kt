/*
 * Checks the care provider use case from careProviderUseCase against a MockWebServer. Listing
 * providers reads /api/careproviders once and then answers from the use case's cache. A provider
 * without a key, or a 409 answer, ends as Either.Left. Posting a request encrypts the insurance
 * number with the provider's public key and decrypts each answer on its own. The response helper
 * builds answers either sealed for the signed-in user's key pair or as plain JSON, so one post can
 * return one decryptable answer and one that fails.
 */
package com.ibm.ega.android.datatransfer

import android.util.Base64
import arrow.core.Either
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.dto.CareProviderResponseDTO
import com.ibm.ega.careProviderUseCase
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.newKeyPair
import com.ibm.ega.signedIn
import javax.crypto.KeyGenerator
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Asking a hospital for the user's documents through the module's care provider use case, repository and
 * data source, against a local stand-in of the care provider backend.
 */
@RunWith(RobolectricTestRunner::class)
class CareProviderUseCaseTest {

    /**
     * The server starts while the object is built, because the useCase initializer below already
     * needs server.url; the fields initialize from top to bottom, so this one must stay before it.
     */
    private val server = MockWebServer().apply { start() }
    private val userKeys = newKeyPair()
    /**
     * The communication is signed in with userKeys, and response seals answers for the same pair,
     * so the use case can decrypt them.
     */
    private val communication = signedIn(userKeys)
    private val keyFactory = EncryptionKeyFactory.Creator.create()
    /**
     * Only the public half of this 2048-bit pair goes into the CareProvider; the private half lets
     * the third test read what the use case sent.
     */
    private val hospitalKeys = keyFactory.generateKey(2048)
    private val hospital = CareProvider(
        "cp-1", "Klinikum Nord", "Nord-Kliniken", Base64.encodeToString(hospitalKeys.public.encoded, Base64.NO_WRAP)
    )
    /**
     * The base URL ends in "/api/", so every asserted request path starts with
     * "/api/careproviders".
     */
    private val useCase: EgaCareProviderUseCase = careProviderUseCase(communication, server.url("/api/").toString())

    @After
    fun tearDown() = server.shutdown()

    /**
     * Builds one answer as JSON with a Base64 title; unsealed answers carry no meta information,
     * and sealed ones are encrypted with a fresh AES-256 key recorded in a MetaDTO for userKeys.
     */
    private fun response(title: String, sealed: Boolean): String {
        val dto = CareProviderResponseDTO("DOCUMENT_REQUEST", title.plainStringToBase64Value(), "Nord-Kliniken", null)
        if (!sealed) return communication.provideDefaultGson().toJson(dto)
        val facade = communication.provideEncryptionFascade()
        val meta = MetaDTOFactory.default.createDto(
            MetaDTO.MetaDTOVersion.default, facade, userKeys, KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        )
        // The lambda attaches the created meta to a copy of the DTO, and the cast to Either.Right
        // makes the helper throw if encryption fails.
        val encrypted = facade.encrypt(dto, meta, userKeys, MetaDTOFactory.default) { d, m -> d.copy(metaInformation = m) }
        return communication.provideDefaultGson().toJson((encrypted as Either.Right).value)
    }

    @Test
    fun careProvidersAreListedOnceAndThenServedFromTheCache() {
        server.enqueue(MockResponse().setBody(communication.provideDefaultGson().toJson(listOf(hospital))))

        val first = useCase.listCareProvider().blockingGet()
        val second = useCase.listCareProvider().blockingGet()

        assertEquals(Either.Right(listOf(hospital)), first)
        assertEquals(first, second)
        // One request for two listCareProvider calls shows that the second result came from the
        // cache.
        assertEquals(1, server.requestCount)
        assertEquals("/api/careproviders", server.takeRequest().path)
    }

    @Test
    fun aProviderWithoutKeyOrARefusalEndsAsAnError() {
        // This provider has no public key, so listing it fails; the 409 queued next is taken by
        // post.
        server.enqueue(MockResponse().setBody("""[{"providerId":"cp-2","name":"Ohne Schlüssel"}]"""))
        server.enqueue(MockResponse().setResponseCode(409).setBody("""{"message":"already requested"}"""))

        // The order matters: the listing takes the first queued response and the post takes the
        // second.
        assertTrue(useCase.listCareProvider().blockingGet() is Either.Left)
        assertTrue(useCase.post(hospital, "A123456789").blockingGet() is Either.Left)
    }

    @Test
    fun theInsuranceNumberGoesOnlyToTheHospitalAndItsAnswersAreDecrypted() {
        server.enqueue(MockResponse().setBody("[${response("Entlassbrief angefordert", sealed = true)},${response("unsigned", sealed = false)}]"))

        // The post as a whole is Right even though one answer fails, because each answer is its
        // own Either.
        val answers = (useCase.post(hospital, "A123456789").blockingGet() as Either.Right).value

        assertEquals("Entlassbrief angefordert", answers[0].getOrNull()?.title)
        assertTrue(answers[1] is Either.Left)
        val request = server.takeRequest()
        assertEquals("/api/careproviders/cp-1", request.path)
        val sent = JSONObject(request.body.readUtf8()).getString("encryptedInsuranceNumber")
        // Only the hospital's private key can decrypt the NO_WRAP Base64 value, so this shows the
        // number was encrypted with the provider's public key.
        val plain = AsymmetricKeyEncryptor(hospitalKeys.public, hospitalKeys.private).decrypt(Base64.decode(sent, Base64.NO_WRAP))
        assertEquals("A123456789", String(plain))
    }
}
