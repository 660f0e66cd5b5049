package de.fendevia.serviceapp.modules.ega

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.datepicker.MaterialDatePicker
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailActivity
import com.ibm.health.ega.ui.checkup.group.CheckupGroupActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** G25 and G26, then G22, from the main screen (see [HealthRecordScreens]). */
@RunWith(RobolectricTestRunner::class)
class CheckupScreensTest : HealthRecordScreens() {

    @Test
    fun checkupAddedListedEditedAndDeletedWithRemindersConsent() {
        val main = health.openSmartHealth()

        // G25: "+" → checkup → type, description, date, time, all inputs → saved with its appointment
        addEntry(main, R.string.ega_icon_procedure_title)
        tapText(sheetContent(main), "Hautkrebs-Screening")
        at(main, "CheckupDescriptionFragment")
        fab(main)
        at(main, "CheckupDatePickerFragment")
        pickDay(main, 10)
        fab(main)
        at(main, "CheckupTimeFragment")
        setTime(main, 9, 6)
        fab(main)
        at(main, "CheckupAllInputFragment")
        type(sheetContent(main), R.id.ega_checkup_practitioner_field_edit, "Dr. Weber")
        fab(main)
        // the checkup and the appointment ("Vorsorge") it is held at
        user.waitFor { standIns.ega.store.list(kvnr, "procedures").size == 1 && standIns.ega.store.list(kvnr, "appointments").size == 1 }

        // G26 reminders consent: the checkups tab's hint card opens the consent; given, the card goes
        selectTab(main, R.string.ega_tab_procedure_title)
        val hint = main.findViewById<View>(R.id.ega_show_hint_btn)
        user.waitFor { hint.isShown }
        hint.performClick()
        user.settle()
        // the EGA profile has no birth date and gender yet: the consent asks for them first
        at(main, "CheckupConsentPrerequisitesFragment")
        sheetContent(main).findViewById<View>(R.id.ega_consent_patient_birthdate).performClick()
        user.settle()
        val birthDate = fragments(main).filterIsInstance<MaterialDatePicker<*>>().single()
        user.waitFor { birthDate.dialog?.isShowing == true }
        birthDate.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        user.settle()
        tapText(sheetContent(main), main.getString(R.string.ega_gender_female))
        fab(main)
        giveConsent(main)
        user.waitFor { !hint.isShown }

        // G26: the tab lists the checkup under its group, the group lists it, the detail shows it
        tapText(main.window.decorView, "Hautkrebs-Screening")
        val group = health.open(CheckupGroupActivity::class.java).get()
        val rows = group.findViewById<RecyclerView>(R.id.ega_checkup_list)
        user.waitFor { (rows.adapter?.itemCount ?: 0) == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        (rows.findViewHolderForAdapterPosition(0)!!.itemView as SwipeLayout).surfaceView.performClick()
        val detail = health.open(CheckupDetailActivity::class.java).get()
        user.waitFor { shows(detail.window.decorView, "Hautkrebs-Screening") && texts(detail.window.decorView).any { it.startsWith("Dr. Weber") } }
        detail.finish()

        // G26 edit: the row's edit button opens the inputs with the date and time given; a note is stored
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view_checkup_edit).performClick()
        user.settle()
        at(group, "CheckupAllInputFragment")
        assertTrue(texts(sheetContent(group)).toString(), texts(sheetContent(group)).contains("09:30"))
        type(sheetContent(group), R.id.ega_checkup_note_field_edit, "Muttermal am Rücken")
        fab(group)
        user.waitFor { standIns.ega.store.list(kvnr, "procedures").single()["revision"].asString == "2" }
        (rows.findViewHolderForAdapterPosition(0)!!.itemView as SwipeLayout).surfaceView.performClick()
        val edited = health.open(CheckupDetailActivity::class.java).get()
        user.waitFor { shows(edited.window.decorView, "Muttermal am Rücken") }
        edited.finish()

        // G26 delete: the row's delete button, confirmed
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view_checkup_delete).performClick()
        confirm()
        user.waitFor { standIns.ega.store.list(kvnr, "procedures").isEmpty() }
        group.finish()

        // G22: "+" → appointment → specialty, day, clock, the summary's type, doctor and note → saved
        val appointments = standIns.ega.store.list(kvnr, "appointments").size
        addEntry(main, R.string.ega_icon_appointment_title)
        tapText(sheetContent(main), "Hautarzt")
        at(main, "AppointmentDateFragment")
        pickDay(main, 10)
        fab(main)
        at(main, "AppointmentTimeFragment")
        setTime(main, 10, 6)
        fab(main)
        at(main, "AppointmentSummaryFragment")
        sheetContent(main).findViewById<View>(R.id.ega_appointment_type_field).performClick()
        user.settle()
        tapText(sheetContent(main), "Routinetermin")
        at(main, "AppointmentSummaryFragment")
        assertTrue(texts(sheetContent(main)).toString(), texts(sheetContent(main)).containsAll(listOf("Hautarzt", "Routinetermin", "10:30")))
        type(sheetContent(main), R.id.ega_appointment_doctor_field_edit, "Dr. Weber")
        type(sheetContent(main), R.id.ega_appointment_note_field_edit, "Nüchtern kommen")
        fab(main)
        user.waitFor { standIns.ega.store.list(kvnr, "appointments").size == appointments + 1 }
    }
}
