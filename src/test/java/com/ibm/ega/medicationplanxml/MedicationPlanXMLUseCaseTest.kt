package com.ibm.ega.medicationplanxml

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.Environment
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository
import com.ibm.ega.android.medication.data.repositories.composition.CompositionModelTransformer
import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanModelTransformer
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanRepository
import com.ibm.ega.android.medication.di.DaggerMedicationComponent
import com.ibm.ega.android.medication.di.MedicationComponent
import com.ibm.ega.android.medication.di.MedicationModule
import com.ibm.ega.android.medication.interactor.AbdaMedicationInteractor
import com.ibm.ega.android.medication.interactor.composition.CompositionIdentifierProvider
import com.ibm.ega.android.medication.interactor.composition.CompositionInteractor
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanIdentifierProvider
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanInteractor
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter
import com.ibm.ega.medicationplanxml.usecase.MedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.exceptions.MedicationPlanXMLUseCaseException
import com.ibm.ega.signedIn
import java.util.Base64
import javax.inject.Provider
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
 * Importing a scanned medication plan through the module's use case: its medications are looked up
 * in ABDA and uploaded, then the plan's composition is uploaded with references to them, against a
 * local stand-in of the medication backend that keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationPlanXMLUseCaseTest {

    private val stored = linkedMapOf<String, String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    request.method == "POST" -> {
                        val id = (if (path.endsWith("compositions")) "comp-" else "mp-") + (stored.size + 1)
                        stored[id] = request.body.readUtf8().replaceFirst("{", """{"id":"$id","revision":"1",""")
                        MockResponse().setResponseCode(201).setHeader("Location", url("$path/$id").toString())
                    }
                    path == "/api/medications/01016092" -> MockResponse().setBody(
                        """{"pzn":"01016092","longName":"Ibuprofen 400","vendor":"Hexal","administrationFormLong":"Filmtabletten","prescriptionOnly":false}"""
                    )
                    else -> stored[path.substringAfterLast('/')]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }
    private val configuration = CommunicationProvider.Configuration(Environment.Test, httpUserAgent = "eGA-Test")
    private val communication = signedIn()
    private val useCase: MedicationPlanXMLUseCase
    private val url = server.url("/api/").toString()

    init {
        val component = MedicationComponent.create(MedicationProvider.Configuration(configuration))
        // the component builds the converters with their whole graph of FHIR converters
        fun <T> converter(name: String): T = DaggerMedicationComponent::class.java.getDeclaredField(name)
            .apply { isAccessible = true }.get(component).let { @Suppress("UNCHECKED_CAST") ((it as Provider<*>).get() as T) }
        val module = MedicationModule.ProviderModule()
        val gson = module.provideGson(communication)
        val medications = MedicationForMedicationPlanInteractor(
            MedicationForMedicationPlanRepository(
                module.provideMedicationForMedicationPlanCache(),
                module.provideMedicationForMedicationPlanNetworkDataSource(
                    communication, url,
                    module.provideMedicationForMedicationPlanDatasourceTransformer(communication, converter("medicationForMedicationPlanConverterProvider")),
                    ErrorMessageConverter(), gson
                ),
                MedicationForMedicationPlanModelTransformer()
            ),
            MedicationForMedicationPlanIdentifierProvider()
        )
        val compositions = CompositionInteractor(
            CompositionRepository(
                module.provideCompositionCache(),
                module.provideCompositionNetworkDataSource(
                    communication, url, module.provideCompositionDatasourceTransformer(communication, converter("compositionConverterProvider")),
                    ErrorMessageConverter(), gson
                ),
                CompositionModelTransformer()
            ),
            CompositionIdentifierProvider()
        )
        val abda = AbdaMedicationInteractor(AbdaMedicationRepository(module.provideAbdaCache(), module.provideAbdaMedicationNetworkDataSource(communication, url)))
        useCase = MedicationPlanXMLUseCase(
            MedicationPlanCompositionConverter(), medications, compositions, url, "medications/plans/medications", abda, MedicationAbdaConverter()
        )
    }

    @After
    fun tearDown() = server.shutdown()

    private val page = """<MP v="026" U="0A1B2C3D4E5F60718293A4B5C6D7E8F9" l="de-DE"><P g="Erika" f="Mustermann" s="W"/>""" +
        """<S><M p="1016092" a="Ibuprofen" m="1"/><M p="4877970" a="Pantoprazol 20" v="1"/></S></MP>"""

    @Test
    fun aScannedPlanIsUploadedWithItsMedicationsEncrypted() {
        val composition = useCase.parseAndUpload(listOf(page)).blockingGet()

        assertEquals("comp-3", composition.identifier)
        assertEquals(listOf("mp-1", "mp-2"), stored.keys.take(2))
        // each statement points at its uploaded medication; ABDA's name replaces the plan's
        val references = composition.contained.filterIsInstance<MedicationStatement>().map { it.medicationReference }
        assertEquals(listOf("Ibuprofen 400", "Pantoprazol 20"), references.map { it.display })
        assertTrue(references.all { it.reference!!.startsWith("${url}medications/plans/medications/mp-") })
        assertEquals("Mustermann", composition.patient.single().name.single().family)
        val plainName = Base64.getEncoder().encodeToString("Mustermann".toByteArray())
        assertFalse(stored.values.any { it.contains("Mustermann") || it.contains(plainName) })
    }

    @Test
    fun aPlanWithAPageMissingIsNotUploaded() {
        val firstOfTwo = page.replace("l=\"de-DE\"", "l=\"de-DE\" a=\"1\" z=\"2\"")

        val error = useCase.parseAndUpload(listOf(firstOfTwo)).test().await().errors().single()

        assertEquals(listOf(2), (error as MedicationPlanXMLUseCaseException.MissingPagesException).missingPages)
        assertEquals(0, server.requestCount)
    }
}
