package com.ibm.health.ega.ui.appointment

import arrow.core.Either
import com.ibm.ega.TestSchedulers
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentStatus
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.appointment.entryflow.summary.SaveOrUpdateAppointmentUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import io.reactivex.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * G22: the appointment summary saves the entry flow's entity as a new appointment, uploads it,
 * puts it on the timeline and keeps its new id for later edits.
 */
@RunWith(RobolectricTestRunner::class)
class SaveOrUpdateAppointmentUseCaseTest {

    private val store = MasterStore.temporary().getEntityStore(AppointmentEntity::class.java, TestSchedulers)
    private val calls = mutableListOf<String>()
    private var uploaded: Appointment? = null

    /** Records each call; [answer] gives the result of the calls the test expects. */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            calls += "${T::class.java.simpleName}.${method.name}"
            answer(method.name, args ?: emptyArray())
        } as T

    private val useCase = SaveOrUpdateAppointmentUseCase(
        fake { name, args ->
            when (name) {
                "create" -> Single.just(
                    Appointment("local-1", status = AppointmentStatus.Undefined, specialty = emptyList(),
                        appointmentType = AppointmentType.empty, participant = emptyList(), indication = emptyList())
                )
                "save" -> Single.just(args[0])
                "upload" -> Single.just((args[0] as Appointment).copy(identifier = "apt-1").also { uploaded = it })
                else -> throw UnsupportedOperationException(name)
            }
        },
        fake { name, _ -> throw UnsupportedOperationException(name) },
        fake { name, args -> if (name == "save") Single.just(Either.Right(args[0])) else throw UnsupportedOperationException(name) },
        store
    )

    @Test
    fun newAppointmentIsUploadedWithItsDateAndTimeAndItsIdIsKept() {
        val date = LocalDate.now().plusDays(3)
        store.save(
            AppointmentEntity.EMPTY.copy(
                speciality = listOf(Specialty(emptyList(), "Kardiologie")),
                date = date,
                time = LocalTime.of(9, 30),
                appointmentType = AppointmentType(emptyList(), "Vorsorge"),
                comment = "Überweisung mitbringen",
                participant = listOf(AppointmentEntity.EMPTY_PARTICIPANT)
            )
        ).blockingGet()

        val saved = useCase.saveOrUpdate().blockingGet()

        val appointment = uploaded!!
        assertEquals(date.atTime(9, 30), appointment.start!!.toLocalDateTime())
        assertEquals("Überweisung mitbringen", appointment.comment)
        assertEquals(listOf("Kardiologie"), appointment.specialty.map { it.text })
        // A future appointment is only proposed.
        assertEquals(AppointmentStatus.Proposed, appointment.status)
        assertEquals("apt-1", saved.appointmentId)
        assertEquals(AppointmentState.CREATE, store.load().blockingGet().appointmentState)
        assertEquals("apt-1", store.load().blockingGet().appointmentId)
        assertEquals(
            listOf("EgaAppointmentInteractor.create", "EgaAppointmentInteractor.save", "EgaAppointmentInteractor.upload", "PaginatingInteractor.save"),
            calls
        )
    }
}
