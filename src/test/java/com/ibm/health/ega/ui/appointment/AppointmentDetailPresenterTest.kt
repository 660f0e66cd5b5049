package com.ibm.health.ega.ui.appointment

import com.ibm.ega.Fakes
import com.ibm.ega.EgaBackendServer
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.converter.AppointmentConverter
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository
import com.ibm.ega.appointment.di.AppointmentComponent
import com.ibm.ega.appointment.di.AppointmentModule
import com.ibm.ega.appointment.interactor.AppointmentInteractor
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.signedIn
import com.ibm.ega.testConfiguration
import com.ibm.ega.toggleConfig
import com.ibm.ega.toggles
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailPresenter
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailView
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentationMapper
import com.ibm.health.ega.ui.appointment.presentation.AppointmentDetailPresentationMapper
import com.ibm.health.ega.ui.appointment.usecase.DeleteAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentDetailUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.SaveAsAppointmentDataEntityUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.Maybe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZonedDateTime

/**
 * G23: the detail screen of an appointment shows it as the backend keeps it, and delete removes it
 * from the backend and the timeline and closes the screen, through the screen's presenter and use
 * cases and the appointment module's interactor, against the EGA backends stand-in's appointment backend.
 */
@RunWith(RobolectricTestRunner::class)
class AppointmentDetailPresenterTest {

    private val backend = EgaBackendServer("appointment-backend")
    private val fakes = Fakes()

    @After
    fun tearDown() = backend.shutdown()

    @Test
    fun theDetailShowsTheAppointmentAndDeleteRemovesItEverywhere() {
        EgaFeatureConfigProvider.config.toggleConfig = toggleConfig()
        val communication = signedIn()
        val component = AppointmentComponent.create(AppointmentProvider.Configuration(testConfiguration))
        val module = AppointmentModule.ProviderModule()
        val medicalCases = component.medicalCaseInteractor.get()
        val interactor = AppointmentInteractor(
            AppointmentRepository(
                module.provideAppointmentNetworkDataSource(communication, backend.url, component.appointmentConverter.get() as AppointmentConverter),
                module.provideAppointmentCache(), module.provideAppointmentByProcedureCache(), medicalCases, toggles()
            ),
            medicalCases, toggles()
        )
        val saved = interactor.create().flatMap {
            interactor.save(
                it.copy(
                    specialty = listOf(Specialty(emptyList(), "Kardiologie")), appointmentType = AppointmentType(emptyList(), "Vorsorge"),
                    start = ZonedDateTime.now().plusDays(3), comment = "Überweisung mitbringen",
                    participant = listOf(Participant(null, Practitioner(name = HumanName(text = "Dr. Herz")), null))
                )
            )
        }.flatMap { interactor.upload(it) }.blockingGet()
        assertFalse(backend.stored("appointments").getValue(saved.identifier).contains("Kardiologie"))
        interactor.clearCache().blockingAwait()
        val store = MasterStore.temporary().getEntityStore(AppointmentEntity::class.java, TestSchedulers)
        val presenter = AppointmentDetailPresenter(
            saved.identifier,
            GetAppointmentUseCase(interactor),
            GetAppointmentDetailUseCase(interactor, medicalCases, AppointmentDetailPresentationMapper(), AppointmentCalendarPresentationMapper()),
            DeleteAppointmentUseCase(interactor, fakes.fake("timeline.") { _, args -> Maybe.just(args[0]) }),
            SaveAsAppointmentDataEntityUseCase(interactor, store),
            TestSchedulers,
            store
        )
        val view = fakes.fake<AppointmentDetailView>("view.") { name, args -> if (name == "onError") throw args[0] as Throwable else null }

        presenter.bind(view)

        fun shown(call: String) = fakes.log.last { it.first == "view.$call" }.second
        assertEquals(listOf("Kardiologie", "Dr. Herz"), shown("setDetailViewHeaderInfo").take(2))
        assertEquals(listOf("Vorsorge"), shown("setAppointmentTypeValue"))
        assertEquals(listOf("Überweisung mitbringen"), shown("setCommentValue"))

        presenter.onDeleteConfirmed()

        assertEquals(emptyMap<String, String>(), backend.stored("appointments"))
        assertEquals(listOf("timeline.delete", "view.close"), fakes.calls.filter { it == "timeline.delete" || it == "view.close" })
    }
}
