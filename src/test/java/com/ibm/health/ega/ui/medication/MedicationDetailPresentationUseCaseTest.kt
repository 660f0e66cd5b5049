package com.ibm.health.ega.ui.medication

import com.ibm.ega.Fakes
import com.ibm.ega.EgaBackendServer
import com.ibm.ega.medicationInteractor
import com.ibm.ega.signedIn
import com.ibm.health.ega.ui.medication.presentation.MedicationDetailPresentationMapper
import com.ibm.health.ega.ui.medication.usecase.GetMedicationDetailPresentationUseCase
import com.ibm.health.ui.util.toStandardDateString
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime

/**
 * G12: the detail screen of a medication, through the screen's use case and mapper and the
 * medication module's interactor, reading what the medication backend (the EGA backends stand-in) keeps.
 */
@RunWith(RobolectricTestRunner::class)
class MedicationDetailPresentationUseCaseTest {

    private val backend = EgaBackendServer("medication-backend")

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun theDetailShowsTheStoredMedication() {
        val interactor = medicationInteractor(signedIn(), backend.url)
        val handedOver = ZonedDateTime.parse("2026-03-02T10:15:00+01:00")
        val saved = interactor.create()
            .flatMap { interactor.save(it.copy(tradeName = "Ibuprofen 400", pzn = "01016092", whenHandedOver = handedOver, note = "nach dem Essen")) }
            .flatMap { interactor.upload(it) }.blockingGet()
        interactor.clearCache().blockingAwait()

        val detail = GetMedicationDetailPresentationUseCase(MedicationDetailPresentationMapper(), interactor, Fakes().fake("medicalCases.") { name, _ ->
            throw UnsupportedOperationException(name)
        }).execute(saved.identifier).timeout(10, TimeUnit.SECONDS).blockingFirst()

        assertEquals(listOf("Ibuprofen 400", "01016092", "nach dem Essen"), listOf(detail.title, detail.pzn, detail.note))
        assertEquals(handedOver.toStandardDateString(), detail.whenHandedOver)
        assertEquals(false, detail.isPrescriptionOnly)
    }
}
