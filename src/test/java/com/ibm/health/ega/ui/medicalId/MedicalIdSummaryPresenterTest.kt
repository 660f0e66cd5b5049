package com.ibm.health.ega.ui.medicalId

import com.ibm.ega.Fakes
import com.ibm.ega.EgaBackendServer
import com.ibm.ega.TestSchedulers
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.medicalid.converter.MedicalIdConverter
import com.ibm.ega.medicalid.data.repositories.MedicalIdRepository
import com.ibm.ega.medicalid.di.MedicalIdModule
import com.ibm.ega.medicalid.interactor.MedicalIdInteractor
import com.ibm.ega.signedIn
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medicalId.entryflow.bloodlist.BloodType
import com.ibm.health.ega.ui.medicalId.entryflow.summary.MedicalIdSummaryPresenter
import com.ibm.health.ega.ui.medicalId.entryflow.summary.MedicalIdSummaryView
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * G33: creating the emergency medical ID. The summary sheet starts in create mode, saves what the
 * entry screens put into the store encrypted to the medical-ID backend (the EGA backends stand-in) and
 * closes; the detail tab's use case reads it back.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalIdSummaryPresenterTest {

    private val backend = EgaBackendServer("medical-id-backend")
    private val fakes = Fakes()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun aNewMedicalIdIsSavedEncryptedAndReadBackByTheDetailTab() {
        val communication = signedIn()
        val module = MedicalIdModule.ProvideModule()
        val interactor = MedicalIdInteractor(
            MedicalIdRepository(
                module.provideMedicalIdNetworkDataSource(communication, backend.url, MedicalIdConverter(communication.provideMetaConverter())),
                module.provideMedicalIdCache()
            )
        )
        val documents = fakes.fake<EgaDocumentInteractor>("documents.") { _, _ -> Single.just(emptyList<Any>()) }
        val detailUseCase = MedicalIdWithDocumentsUseCase(documents, interactor)
        val presenter = MedicalIdSummaryPresenter(
            detailUseCase, interactor, documents,
            MasterStore.temporary().getEntityStore(MedicalIdEntity::class.java, TestSchedulers), TestSchedulers
        )

        presenter.bind(fakes.fake<MedicalIdSummaryView>("view.") { name, args -> if (name == "onError") throw args[0] as Throwable else null })
        presenter.saveToStore { it.copy(name = "Erika Mustermann", bloodType = BloodType.A_POSITIVE, allergies = "Penicillin") }
        presenter.onNext()

        assertEquals(
            listOf("view.setHeaderForCreateNewMedicalId", "view.dismissBottomSheet"),
            fakes.calls.filter { it == "view.setHeaderForCreateNewMedicalId" || it == "view.setHeaderForEditMedicalId" || it == "view.dismissBottomSheet" }
        )
        assertFalse(backend.stored("medical-id").values.single().contains("Penicillin"))
        val read = detailUseCase.execute().blockingGet().first
        assertEquals(listOf("Erika Mustermann", "A+", "Penicillin"), listOf(read.name, read.bloodType, read.allergies))
    }
}
