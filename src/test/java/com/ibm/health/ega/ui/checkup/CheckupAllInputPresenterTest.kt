package com.ibm.health.ega.ui.checkup

import arrow.core.Either
import com.ibm.ega.Fakes
import com.ibm.ega.TestSchedulers
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputPresenter
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputView
import com.ibm.health.ega.ui.common.persistence.MasterStore
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * G25: the last step of adding a preventive checkup. With the optional fields open, Ok creates a
 * procedure and an appointment, fills them from the stored form (type "Vorsorge", date and time,
 * doctor, note), uploads them together, puts the appointment on the timeline, refreshes the
 * checkup reminders and closes the sheet on the checkups tab.
 */
@RunWith(RobolectricTestRunner::class)
class CheckupAllInputPresenterTest {

    private val store = MasterStore.temporary().getEntityStore(CheckupEntity::class.java, TestSchedulers)
    private val fakes = Fakes()
    private val saved = mutableMapOf<String, Any>()
    private var uploaded: AppointmentProcedure? = null
    private var timelined: Any? = null

    /** A local repository: create makes a draft, save gives it a server id, get reads it back. */
    private fun <T : Any> repository(prefix: String, draft: () -> T, withId: (T) -> T, id: (T) -> String) = { name: String, args: Array<Any?> ->
        @Suppress("UNCHECKED_CAST")
        when (name) {
            "create" -> Single.just(draft())
            "save" -> withId(args[0] as T).also { saved[prefix + id(it)] = it }.let { Single.just(it) }
            "get" -> Maybe.fromCallable { saved[prefix + args[0]] }
            else -> throw UnsupportedOperationException(name)
        }
    }

    private val presenter = CheckupAllInputPresenter(
        fakes.fake("types.") { _, _ ->
            Single.just(listOf(Either.Right(AppointmentType(emptyList(), "Zahnarzt")), Either.Right(AppointmentType(emptyList(), "Vorsorge"))))
        },
        fakes.fake("appointment.", repository("a:", { Appointment.create("a-local") }, { it.copy(identifier = "appt-1") }, { it.identifier })),
        fakes.fake("procedure.", repository("p:", { Procedure.create("p-local") }, { it.copy(identifier = "proc-1") }, { it.identifier })),
        fakes.fake("upload.") { _, args ->
            Single.just(AppointmentProcedure(args[1] as Appointment, args[0] as Procedure).also { uploaded = it })
        },
        fakes.fake("timeline.") { _, args -> timelined = args[0]; Single.just(Either.Right(args[0])) },
        fakes.fake("getProcedureOfAppointment.") { name, _ -> throw UnsupportedOperationException(name) },
        fakes.fake("update.") { name, _ -> throw UnsupportedOperationException(name) },
        fakes.fake("reminders.") { _, _ -> Completable.complete() },
        store,
        TestSchedulers
    )

    private val view: CheckupAllInputView = fakes.fake("view.") { name, _ ->
        when (name) {
            "getCheckupId" -> ""
            "areOptionalsVisible" -> true
            "onError" -> throw AssertionError("unexpected error")
            else -> null
        }
    }

    @Test
    fun okCreatesUploadsAndTimelinesTheCheckupThenRefreshesReminders() {
        val definition = CheckupEntity.EMPTY_DEFINITION.copy(title = "Gesundheits-Check-up")
        store.save(
            CheckupEntity(
                title = "Gesundheits-Check-up",
                activityDefinition = definition,
                date = LocalDate.of(2024, 5, 6),
                time = LocalTime.of(8, 15),
                practitioner = "Dr. Weber",
                note = "nüchtern kommen",
                areMandatoryValuesSet = true
            )
        ).blockingGet()
        presenter.bind(view)
        fakes.log.clear()

        presenter.onCheckPressed()

        val done = uploaded!!
        assertEquals("Vorsorge", done.appointment.appointmentType.text)
        assertEquals(listOf("Gesundheits-Check-up"), done.appointment.specialty.map { it.text })
        assertEquals(LocalDate.of(2024, 5, 6) to LocalTime.of(8, 15), done.appointment.start!!.toLocalDate() to done.appointment.start!!.toLocalTime())
        assertEquals(done.appointment.start, done.procedure.date)
        assertEquals("Dr. Weber", done.appointment.participant.single().actor?.name?.text)
        assertEquals("nüchtern kommen", done.appointment.comment)
        assertEquals(listOf(definition), done.procedure.definition)
        assertEquals("CHECKUP", done.procedure.category?.coding?.single()?.code)
        assertEquals("appt-1" to "proc-1", done.appointment.identifier to done.procedure.identifier)

        val item = timelined as AppointmentTimelineItem
        assertEquals("Gesundheits-Check-up" to "Dr. Weber", item.title to item.description)
        assertEquals(
            listOf("upload.upload", "timeline.save", "reminders.updateCheckupNotifications", "view.dismissBottomSheet", "view.navigateToCheckupTab"),
            fakes.calls.dropWhile { it != "upload.upload" }.filter { !it.startsWith("view.") || it in setOf("view.dismissBottomSheet", "view.navigateToCheckupTab") }
        )
    }
}
