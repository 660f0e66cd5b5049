/*
 * Checks that MedicationInteractionInteractor merges drug and food interaction checks and caches
 * them, against a MockWebServer that acts as an encrypted interaction service. The dispatcher
 * serves a PEM certificate from TestCa. For each other request it unwraps medicationsKey with
 * TestCa's key pair, uses the result as an AES-GCM key to decrypt the payload into requestedDrugs,
 * and returns a fixed JSON answer encrypted with the same key. Feature toggles come from the
 * mutable activeFeatures field, which is read on every getFeatureConfig call, so a test can switch
 * the checks off before calling the interactor.
 */
package com.ibm.ega.android.medication

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSource
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionNetworkDataSourceTransformer
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionModelTransformer
import com.ibm.ega.android.medication.data.repositories.interaction.InteractionRepository
import com.ibm.ega.android.medication.di.MedicationModule
import com.ibm.ega.android.medication.interactor.interaction.MedicationInteractionInteractor
import com.ibm.ega.android.medication.models.medication.item.interaction.InteractionItemType
import com.ibm.ega.android.medication.models.medication.item.interaction.InteractionSeverityLevel
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionGCM
import com.ibm.ega.signedIn
import io.reactivex.Single
import java.util.Base64
import javax.crypto.spec.SecretKeySpec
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
import standin.backend.TestCa

/**
 * Interactions of the user's medications through the module's interactor and repository, against a
 * local stand-in of the interaction service: it hands out its certificate, unwraps the request's
 * AES key with its private key and answers each check encrypted with that key.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationInteractionInteractorTest {

    private val gson = Gson()
    /**
     * Holds the decrypted plaintext of each check request, one entry per check sent; the cache
     * test counts the entries.
     */
    private val requestedDrugs = mutableListOf<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // RecordedRequest.path is nullable, hence the !!. Removing the prefix leaves the
                // check name, e.g. "certificate" or "between-my-drugs/advanced".
                val path = request.path!!.removePrefix("/api/medications/interactions/")
                if (path == "certificate") {
                    // The MIME encoder produces line-wrapped Base64, which is placed between the
                    // PEM BEGIN and END lines.
                    val pem = Base64.getMimeEncoder().encodeToString(TestCa.certificate().encoded)
                    return MockResponse().setBody("-----BEGIN CERTIFICATE-----\n$pem\n-----END CERTIFICATE-----\n")
                }
                val wrapped = JsonParser.parseString(request.body.readUtf8()).asJsonObject
                val keys = TestCa.keys()
                // The request carries its symmetric key wrapped with the served certificate's key.
                // Only TestCa's matching private key unwraps it here.
                val key = AsymmetricKeyEncryptor(keys.public, keys.private).decrypt(Base64.getDecoder().decode(wrapped["medicationsKey"].asString))
                // AES-GCM with a 128-bit tag. Decryption verifies the tag, so a wrong key or tag
                // length makes the decrypt call below throw.
                val aes = SymmetricAESEncryptionGCM(SecretKeySpec(key, "AES"), SymmetricAESEncryptionGCM.GCMTagLength.LENGTH_128_BIT)
                // The payload is recorded before the path is checked, so a request to an unknown
                // check is counted too.
                requestedDrugs += String(aes.decrypt(Base64.getDecoder().decode(wrapped["payload"].asString)))
                // The drug check answers severityId 1 and the food check answers severityId 3.
                // Each interaction is paired with the severityInformation entry that has the same
                // id.
                val answer = when (path) {
                    "between-my-drugs/advanced" -> """{"interactions":[{"interactorsDescription":{"drug1":{"productId":"01016092","productName":"Ibuprofen 400"},""" +
                        """"drug2":{"productId":"04877970","productName":"ASS 100"}},"interactionDescription":{"severityId":1}}],""" +
                        """"severityInformation":[{"severityId":1,"severityNameForPatient":"schwer","severityNameForHealthcareProfessional":"schwerwiegend",""" +
                        """"severityDescriptionForPatient":"Nicht zusammen nehmen","severityDescriptionForHealthcareProfessional":"Kontraindiziert"}]}"""
                    "my-drugs-vs-all-foods/advanced" -> """{"interactions":[{"interactorsDescription":{"drug":{"productId":"01016092","productName":"Ibuprofen 400"},""" +
                        """"food":{"foodName":"Alkohol"}},"interactionDescription":{"severityId":3}}],""" +
                        """"severityInformation":[{"severityId":3,"severityNameForPatient":"gering","severityNameForHealthcareProfessional":"gering",""" +
                        """"severityDescriptionForPatient":"Wenig Alkohol","severityDescriptionForHealthcareProfessional":"Gering"}]}"""
                    else -> return MockResponse().setResponseCode(404)
                }
                // The answer is encrypted with the client's own key and wrapped as {"payload":
                // base64}, mirroring the shape of the request.
                return MockResponse().setBody(gson.toJson(mapOf("payload" to Base64.getEncoder().encodeToString(aes.encrypt(answer.toByteArray())))))
            }
        }
        start()
    }
    private val communication = signedIn()
    /**
     * This is a var so a test can change the active checks; the toggle stub reads it when
     * subscribed, not at construction.
     */
    private var activeFeatures = listOf(EgaFeature.MEDICATION_INTERACTIONS_DRUGS, EgaFeature.MEDICATION_INTERACTIONS_FOOD)
    private val interactor: MedicationInteractionInteractor

    init {
        val toggles = object : EgaFeatureToggleInteractor {
            // fromCallable defers building the config until subscription, so changes to
            // activeFeatures made after init still take effect.
            override fun getFeatureConfig() = Single.fromCallable {
                ToggleConfig(Insurance.TK, activeFeatures, pkv = false, dataPoolSubscription = false)
            }
        }
        // Every network call goes through this data source, configured with the server's /api/
        // base, the signed-in network connector and the toggle stub.
        val dataSource = InteractionNetworkDataSource(
            server.url("/api/").toString(), InteractionNetworkDataSourceTransformer(), gson, communication.provideNetworkConnector(), toggles
        )
        interactor = MedicationInteractionInteractor(
            InteractionRepository(MedicationModule.ProviderModule().provideMedicationInteractionCache(), dataSource, InteractionModelTransformer())
        )
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun interactionsOfEveryActiveCheckAreMergedWithTheirSeverity() {
        // The same id set is also the cache key checked in the next test.
        val result = interactor.getInteractions(setOf("01016092", "04877970"), forceUpdate = false).blockingGet()

        // The result echoes the requested ids.
        assertEquals(setOf("01016092", "04877970"), result.ids)
        // checks run in the order food, drugs, genes, and the merged list keeps it
        val (food, drugs) = result.interactions
        // The drug interaction's two items take their display names from drug1 and drug2
        // productName, in that order.
        assertEquals(listOf("Ibuprofen 400", "ASS 100"), listOf(drugs.firstItem.displayName, drugs.secondItem.displayName))
        // severityId 1 is expected as HIGH, and the patient description comes from the matching
        // severityInformation entry.
        assertEquals(InteractionSeverityLevel.HIGH, drugs.severityInformation.level)
        assertEquals("Nicht zusammen nehmen", drugs.severityInformation.descriptionForPatient)
        // The food interaction's second item is the food, so its type is FOOD.
        assertEquals(InteractionItemType.FOOD, food.secondItem.type)
        // severityId 3 is expected as LOW.
        assertEquals(InteractionSeverityLevel.LOW, food.severityInformation.level)
        // the drugs travel only inside the encrypted payload
        assertTrue(requestedDrugs.all { it.contains(""""idType":"pzn","idValue":"04877970"""") })
        // There are three requests: one certificate fetch plus one per active check. So the
        // certificate is fetched once for both checks.
        assertEquals(3, server.requestCount)
    }

    @Test
    fun theSameDrugsComeFromTheCacheUntilAnUpdateIsForced() {
        interactor.getInteractions(setOf("01016092", "04877970"), forceUpdate = false).blockingGet()
        interactor.getInteractions(setOf("04877970", "01016092"), forceUpdate = false).blockingGet()
        // The second call lists the same ids in another order, yet no new payload arrives, so the
        // cache treats the id set as unordered. Two entries means one per check from the first
        // call.
        assertEquals(2, requestedDrugs.size)

        interactor.getInteractions(setOf("01016092", "04877970"), forceUpdate = true).blockingGet()
        // forceUpdate bypasses the cache, so both checks are sent again: 2 + 2 = 4.
        assertEquals(4, requestedDrugs.size)
    }

    @Test
    fun withNoInteractionCheckActiveNothingIsSent() {
        // Only the general interactions feature stays on; neither the drug check nor the food
        // check is enabled.
        activeFeatures = listOf(EgaFeature.MEDICATION_INTERACTIONS)

        val result = interactor.getInteractions(setOf("01016092"), forceUpdate = false).blockingGet()

        assertTrue(result.interactions.isEmpty())
        // No request is made at all, not even the certificate fetch.
        assertFalse(server.requestCount > 0)
    }
}
