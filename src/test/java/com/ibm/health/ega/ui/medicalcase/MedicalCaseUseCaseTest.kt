package com.ibm.health.ega.ui.medicalcase

import com.ibm.ega.EgaBackendServer
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository
import com.ibm.ega.medicalcase.di.MedicalCaseModule
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor
import com.ibm.ega.signedIn
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * G32: a medical case entered in the case summary screen is created, uploaded encrypted and listed
 * again, through the screens' use case and the medical-case module, against the EGA backends
 * stand-in's medical-case backend that keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalCaseUseCaseTest {

    private val backend = EgaBackendServer("medical-case-backend")

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun newCaseIsSavedEncryptedAndListedWithItsNameAndNote() {
        val communication = signedIn()
        val module = MedicalCaseModule.ProviderModule()
        val meta = communication.provideMetaConverter()
        val interactor = MedicalCaseInteractor(
            MedicalCaseRepository(
                module.provideMedicalCaseNetworkDataSource(
                    communication, backend.url, MedicalCaseConverter(MedicalCaseEntryConverter(meta), meta)
                ),
                MedicalCaseEntryConverter(meta), module.provideMedicalCaseModelTransformer(), module.provideMedicalCaseCache()
            )
        )
        val useCase = MedicalCaseUseCase(interactor)

        val saved = useCase.saveOrUpdate(MedicalCaseEntity(name = "Knieschmerzen", note = "seit dem Skiurlaub")).blockingGet()

        val (id, body) = backend.stored("medical-cases").entries.single()
        assertEquals(id, saved.identifier)
        assertFalse(body.contains("Knieschmerzen"))
        val listed = useCase.list().blockingGet().single()
        assertEquals("Knieschmerzen", listed.name)
        assertEquals("seit dem Skiurlaub", listed.note)
    }
}
