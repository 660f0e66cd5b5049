package com.ibm.health.ega.ui.medication.plan

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.ibm.ega.Fakes
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.Timing
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingModelTransformer
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository
import com.ibm.ega.android.medication.di.MedicationComponent
import com.ibm.ega.android.medication.di.MedicationModule
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.android.medication.models.medication.item.CompositionTrackingEntry
import com.ibm.ega.android.medication.models.medication.item.MedicationCode
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.binding
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.ega.signedIn
import com.ibm.ega.testConfiguration
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.protocol.MedicationProtocolPresenter
import com.ibm.health.ega.ui.medication.protocol.MedicationProtocolView
import com.ibm.health.ega.ui.medication.protocol.pdf.MedicationProtocolPdfDrawer
import com.ibm.health.ega.ui.medication.protocol.pdf.MedicationProtocolPdfPresenter
import com.ibm.health.ega.ui.medication.protocol.pdf.MedicationProtocolPdfView
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationProtocolUseCase
import com.ibm.health.ega.ui.medication.usecase.ProtocolEntry
import com.ibm.health.ega.ui.medication.usecase.ProtocolSection
import io.reactivex.Single
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * The screens of an imported medication plan, with the intake records of the plan kept by the
 * composition tracking backend (a local stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class MedicationPlanScreensTest {

    private val records = mutableListOf<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.method == "POST" && request.path == "/api/composition/tracking" -> {
                    val record = request.body.readUtf8().replaceFirst("{", """{"id":"ct-${records.size + 1}","revision":"1",""")
                    records += record
                    MockResponse().setResponseCode(201).setBody(record)
                }
                request.method == "GET" && request.path == "/api/composition/tracking/comp-1" ->
                    MockResponse().setBody(records.joinToString(",", "[", "]"))
                request.method == "DELETE" && request.path == "/api/composition/tracking/comp-1" -> {
                    records.clear()
                    MockResponse().setResponseCode(204)
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        start()
    }
    private val fakes = Fakes()

    @After
    fun tearDown() = server.shutdown()

    private val tracking = signedIn().let { communication ->
        val component = MedicationComponent.create(MedicationProvider.Configuration(testConfiguration))
        val module = MedicationModule.ProviderModule()
        CompositionTrackingInteractor(
            CompositionTrackingRepository(
                module.provideCompositionTrackingCache(),
                module.provideCompositionTrackingNetworkDataSource(
                    communication, server.url("/").toString(),
                    module.provideCompositionTrackingDataSourceTransformer(communication, component.binding("compositionTrackingConverterProvider")),
                    ErrorMessageConverter(), module.provideGson(communication)
                ),
                CompositionTrackingModelTransformer()
            )
        )
    }
    private val morning = Dosage(
        timing = Timing(code = CodeableConceptItem(listOf(Coding("http://hl7.org/fhir/v3/TimingEvent/", "CM", display = "CM")), "CM")),
        doseQuantity = Quantity(1.0, QuantityUnit.PIECE)
    )
    private val statement = MedicationPlan.Statement(MedicationForMedicationPlan(code = MedicationCode(CodeableConceptItem(emptyList(), "Metformin 500"))), listOf(morning), null)
    private val plan = MedicationPlan(
        author = null, date = ZonedDateTime.now(), status = "final", patient = null, title = "Medikationsplan",
        identifier = "comp-1", language = "de", version = 26, patchNumber = 0, period = null, pageCount = 1, barcodes = emptyList(),
        section = listOf(MedicationPlan.Section(null, null, emptyList(), listOf(MedicationPlan.StatementList(null, null, listOf(statement))), emptyList(), emptyList()))
    )

    /** G18: the protocol lists one section per recorded day and daytime, each plan medication with its dose and whether it was taken. */
    @Test
    fun theProtocolListsTheRecordedIntakesOfThePlansMedications() {
        // the tracking dialog recorded the morning intake of 2 March as taken
        tracking.post(
            CompositionTracking.create(LocalDate.of(2026, 3, 2), Reference("Composition/comp-1"))
                .copy(compositionTrackingEntries = listOf(CompositionTrackingEntry(true, MedicationDaytime.MORNING, null)))
        ).blockingGet()
        assertFalse(records.single().contains("MORNING"))
        val timings = MedicationReminderWatchTimingUseCase(MasterStore.temporary(), TestSchedulers)
        // the medication tab keeps the default intake times before the protocol opens
        timings.execute(true).blockingFirst()
        val useCase = GetMedicationProtocolUseCase(
            fakes.fake("plan.") { _, _ -> Single.just(plan) },
            timings,
            tracking,
            ActiveMedicationMapper(ContainedToResourcePractitionerConverter())
        )

        MedicationProtocolPresenter("comp-1", useCase, TestSchedulers)
            .bind(fakes.fake<MedicationProtocolView>("view.") { name, args -> if (name == "onError") throw args[0] as Throwable else null })

        @Suppress("UNCHECKED_CAST")
        val sections = fakes.log.single { it.first == "view.displayProtocolEntries" }.second[0] as List<ProtocolSection>
        assertEquals(listOf(ProtocolEntry("Metformin 500", "1 Stück", true)), sections.single().protocolEntryList)
        assertEquals(LocalDate.of(2026, 3, 2).atTime(7, 0), sections.single().date.withZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime())

        // the PDF screen draws the same protocol into a PDF file to show or export
        val context = ApplicationProvider.getApplicationContext<Context>()
        val pdf = MedicationProtocolPdfPresenter("comp-1", PdfSaver(context), MedicationProtocolPdfDrawer(context, PdfDrawer(context)), useCase, TestSchedulers)
        pdf.bind(fakes.fake<MedicationProtocolPdfView>("pdfView.") { name, args -> if (name == "onError") throw args[0] as Throwable else null })
        pdf.onShowPdfClicked("Einnahmeprotokoll")
        val file = fakes.log.single { it.first == "pdfView.showPDF" }.second[0] as File
        assertEquals("%PDF", String(file.readBytes().copyOf(4)))
    }
}
