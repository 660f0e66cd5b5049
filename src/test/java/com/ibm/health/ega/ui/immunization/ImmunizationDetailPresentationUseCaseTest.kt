/*
 * Creates a vaccination through the immunization interactor, uploads it to a local immunization
 * backend, then loads it back through the detail screen's use case. The interactor is assembled by
 * hand from the module's provider methods and converter bindings taken from a component built with
 * the test configuration. The test asserts on the detail and calendar presentations derived from
 * the one stored record. The record's date lies in the past, which is what makes the calendar
 * export unavailable.
 */
package com.ibm.health.ega.ui.immunization

import com.ibm.ega.EgaBackendServer
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.binding
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository
import com.ibm.ega.immunization.di.ImmunizationComponent
import com.ibm.ega.immunization.di.ImmunizationModule
import com.ibm.ega.immunization.interactor.ImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.ega.signedIn
import com.ibm.ega.testConfiguration
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentationMapper
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationDetailPresentationMapper
import com.ibm.health.ega.ui.immunization.detail.usecase.GetImmunizationDetailPresentationUseCase
import com.ibm.health.ui.util.toStandardDateString
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

/**
 * The detail screen of a vaccination, through the screen's use case and mappers and the
 * immunization module's interactor, against the EGA backends stand-in's immunization backend that
 * keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class ImmunizationDetailPresentationUseCaseTest {

    /**
     * A backend instance named "immunization-backend" that keeps posted records; it is shut down
     * after each test.
     */
    private val backend = EgaBackendServer("immunization-backend")

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun detailShowsTheSavedVaccinationAndOffersNoCalendarExportForAPastDate() {
        val communication = signedIn()
        // The component only supplies the converter providers looked up by name with `binding`.
        val component = ImmunizationComponent.create(ImmunizationProvider.Configuration(testConfiguration))
        val module = ImmunizationModule.ProviderModule()
        val interactor = ImmunizationInteractor(
            ImmunizationRepository(
                module.provideImmunizationNetworkSource(
                    communication, component.binding("immunizationConverterProvider"), backend.url,
                    component.binding("immunizationStatusRequestConverterProvider"),
                    component.binding("immunizationStatusResponseConverterProvider")
                ),
                module.provideImmunizationCache()
            )
        )
        // A past date; the `isExportable` assertion depends on it.
        val date = LocalDate.of(2020, 5, 4)
        // Runs create, then save with the filled fields, then upload. Only the uploaded copy
        // carries the server identifier that the use case is called with.
        val saved = interactor.create()
            .flatMap {
                interactor.save(
                    it.copy(
                        vaccineCode = ImmunizationVaccineCode(listOf(Coding("http://hl7.org/fhir/sid/cvx", "03", display = "MMR")), "MMR"),
                        date = date,
                        lotNumber = "LOT-4711",
                        note = "Priorix",
                        practitioner = Practitioner(name = HumanName(text = "Dr. Lange"))
                    )
                )
            }
            .flatMap { interactor.upload(it) }
            .blockingGet()

        // the group list opens the detail screen with the server identifier
        val result = GetImmunizationDetailPresentationUseCase(
            interactor, ImmunizationDetailPresentationMapper(), ImmunizationCalendarPresentationMapper()
        ).execute(saved.identifier).timeout(10, TimeUnit.SECONDS).blockingFirst()

        // The title comes from the vaccine code text, `subtitle1` from the practitioner's name
        // text, and `vaccine` from the note.
        val detail = result.detailPresentation
        assertEquals("MMR", detail.title)
        assertEquals("Dr. Lange", detail.subtitle1)
        assertEquals(date.toStandardDateString(), detail.creationDateString)
        assertEquals("LOT-4711", detail.lotNumber)
        assertEquals("Priorix", detail.vaccine)
        val calendar = result.calendarPresentation
        // The calendar title joins the vaccine text and the practitioner name with " - ".
        assertEquals("MMR - Dr. Lange", calendar.title)
        // The event has no duration: its start and end are the same instant.
        assertEquals(calendar.startTimeMillis, calendar.endTimeMillis)
        // The reminder is one hour before the start: 60 × 60 × 1000 = 3,600,000 ms.
        assertEquals(calendar.startTimeMillis - 60 * 60 * 1000, calendar.notifyTimeMillis)
        assertFalse(calendar.isExportable)
    }
}
