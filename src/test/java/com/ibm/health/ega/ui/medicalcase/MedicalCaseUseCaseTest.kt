package com.ibm.health.ega.ui.medicalcase

import com.ibm.ega.ResourceServer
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
 * again, through the screens' use case and the medical-case module, against a local stand-in of
 * the medical-case backend that keeps what the app posts.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalCaseUseCaseTest {

    private val backend = ResourceServer("medical-cases", "mc")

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

        assertEquals("mc-1", saved.identifier)
        assertFalse(backend.stored.getValue("mc-1").contains("Knieschmerzen"))
        val listed = useCase.list().blockingGet().single()
        assertEquals("Knieschmerzen", listed.name)
        assertEquals("seit dem Skiurlaub", listed.note)
    }
}
