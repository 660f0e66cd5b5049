package com.ibm.health.ega.ui.condition

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository
import com.ibm.ega.condition.di.ConditionModule
import com.ibm.ega.condition.interactor.ConditionInteractor
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository
import com.ibm.ega.medicalcase.di.MedicalCaseModule
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor
import com.ibm.ega.signedIn
import com.ibm.health.ega.ui.condition.detail.usecase.DeleteConditionUseCase
import io.reactivex.Single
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
 * G10: deleting the imported sick-leave certificates from the condition detail screen, through the
 * screen's use case and the condition module's interactor, against a local stand-in of the
 * condition backend.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteConditionUseCaseTest {

    private val requests = mutableListOf<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += "${request.method} ${request.path}"
                return if (request.method == "GET") MockResponse().setBody("[]") else MockResponse().setResponseCode(204)
            }
        }
        start()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun deleteRemovesAllProviderGeneratedConditionsWithTheirRelations() {
        val communication = signedIn()
        val url = server.url("/api/").toString()
        val meta = communication.provideMetaConverter()
        val medicalCases = MedicalCaseModule.ProviderModule().let { module ->
            MedicalCaseInteractor(
                MedicalCaseRepository(
                    module.provideMedicalCaseNetworkDataSource(communication, url, MedicalCaseConverter(MedicalCaseEntryConverter(meta), meta)),
                    MedicalCaseEntryConverter(meta), module.provideMedicalCaseModelTransformer(), module.provideMedicalCaseCache()
                )
            )
        }
        val toggles = object : EgaFeatureToggleInteractor {
            override fun getFeatureConfig() = Single.just(
                ToggleConfig(Insurance.values().first(), listOf(EgaFeature.MEDICAL_CASE), pkv = false, dataPoolSubscription = false)
            )
        }
        val module = ConditionModule.ProviderModule()
        val repository = ConditionRepository(
            module.provideConditionNetworkDataSource(communication, url, communication.provideConditionConverter()),
            module.provideConditionCache(), medicalCases, toggles
        )

        val deleted = DeleteConditionUseCase(ConditionInteractor(repository, medicalCases, toggles)).execute().blockingGet()

        assertTrue(deleted)
        assertEquals(listOf("DELETE /api/conditions?filter=PROVIDER_GENERATED&includeRelations=true"), requests)
    }
}
