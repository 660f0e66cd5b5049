/*
 * Checks that conditions listed through ConditionRepository come from a MockWebServer, and that
 * its network data source refuses to create one. The server answers every GET with a one-element
 * array holding a ConditionDTO encrypted in init with the test key pair. It answers every other
 * method with 204 and logs method and path. The repository is assembled with a medical-case
 * interactor on the same server and a feature toggle that reports MEDICAL_CASE as enabled.
 */
package com.ibm.ega.condition

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.condition.data.repositories.condition.ConditionNetworkDataSource
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository
import com.ibm.ega.condition.di.ConditionModule
import com.ibm.ega.condition.models.exception.ConditionReadOnlyException
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository
import com.ibm.ega.medicalcase.di.MedicalCaseModule
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor
import com.ibm.ega.signedIn
import io.reactivex.Single
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Conditions (disabilities) through the module's repository, against a local stand-in of the condition and
 * medical-case backends; the medical-case feature is switched on.
 */
@RunWith(RobolectricTestRunner::class)
class ConditionRepositoryTest {

    /**
     * Each request is logged as "METHOD path" in arrival order.
     */
    private val requests = mutableListOf<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += "${request.method} ${request.path}"
                // served is read at request time, so it only has to be set by init before a test
                // sends a request, even though the server already starts earlier in construction.
                return if (request.method == "GET") MockResponse().setBody("[$served]") else MockResponse().setResponseCode(204)
            }
        }
        start()
    }
    private val keyPair = EncryptionKeyFactory.Creator.create().generateKey(2048).let { EgaKeyPair(it.private, it.public) }
    private val communication = signedIn(keyPair)
    private val served: String
    private val repository: ConditionRepository
    private val dataSource: ConditionNetworkDataSource

    init {
        // Only id and clinicalStatus carry data; metaInformation stays null until encrypt fills it
        // through the copy lambda.
        val dto = ConditionDTO(id = "c-1", clinicalStatus = "active".plainStringToBase64Value(), metaInformation = null)
        served = communication.provideDefaultGson().toJson(
            communication.provideEncryptionFascade().encrypt(dto, null, keyPair, communication.provideMetaDtoFactory()) { d, m -> d.copy(metaInformation = m) }.getOrNull()
        )
        val url = server.url("/api/").toString()
        val meta = communication.provideMetaConverter()
        // The medical-case data source uses the same base URL, so its requests reach the same
        // dispatcher and its log.
        val medicalCases = MedicalCaseModule.ProviderModule().let { module ->
            MedicalCaseInteractor(
                MedicalCaseRepository(
                    module.provideMedicalCaseNetworkDataSource(communication, url, MedicalCaseConverter(MedicalCaseEntryConverter(meta), meta)),
                    MedicalCaseEntryConverter(meta), module.provideMedicalCaseModelTransformer(), module.provideMedicalCaseCache()
                )
            )
        }
        // A fixed configuration: the first Insurance value, MEDICAL_CASE as the only feature, and
        // pkv and dataPoolSubscription both false.
        val toggles = object : EgaFeatureToggleInteractor {
            override fun getFeatureConfig() = Single.just(
                ToggleConfig(Insurance.values().first(), listOf(EgaFeature.MEDICAL_CASE), pkv = false, dataPoolSubscription = false)
            )
        }
        val module = ConditionModule.ProviderModule()
        // Kept as a field so the test can call create on the data source directly, past the
        // repository.
        dataSource = module.provideConditionNetworkDataSource(communication, url, communication.provideConditionConverter())
        repository = ConditionRepository(dataSource, module.provideConditionCache(), medicalCases, toggles)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * The test passes only if ConditionReadOnlyException escapes the method.
     */
    @Test(expected = ConditionReadOnlyException::class)
    fun conditionsCanNotBeCreated() {
        // single() requires exactly one listed condition, and getOrNull()!! requires it to have
        // decrypted successfully.
        val condition = repository.list().blockingGet().single().getOrNull()!!
        dataSource.create(condition)
    }
}
