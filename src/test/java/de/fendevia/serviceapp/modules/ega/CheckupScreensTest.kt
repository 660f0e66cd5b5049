package de.fendevia.serviceapp.modules.ega

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.ExpandableListView
import android.widget.TimePicker
import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.AnswerValue
import com.ibm.ega.android.anamnesis.models.item.Form
import com.ibm.ega.android.anamnesis.models.item.Question
import com.ibm.ega.android.anamnesis.models.item.QuestionInputType
import com.ibm.ega.android.anamnesis.models.item.QuestionType
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.anamnesis.detail.AnamnesisDetailActivity
import com.ibm.health.ega.ui.anamnesis.pdf.presentation.AnamnesisPdfPresentationMapper
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailActivity
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailActivity
import com.ibm.health.ega.ui.checkup.group.CheckupGroupActivity
import com.ibm.health.ega.ui.timeline.TimelineFragment
import com.tom_roush.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Checkups, then appointments and the medical history, from the main screen (see [HealthRecordScreens]). */
@RunWith(RobolectricTestRunner::class)
class CheckupScreensTest : HealthRecordScreens() {

    @Test
    fun checkupAddedListedEditedAndDeletedWithRemindersConsent() {
        val main = health.openSmartHealth()

        // "+" → checkup → type, description, date, time, all inputs → saved with its appointment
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
        // the date again from the inputs leads back to the clock: it shows the time picked, not the current time
        sheetContent(main).findViewById<View>(R.id.ega_checkup_date_field_edit).performClick()
        at(main, "CheckupDatePickerFragment")
        fab(main)
        at(main, "CheckupTimeFragment")
        val clock = sheetContent(main).findViewById<TimePicker>(R.id.ega_clock_view)
        assertEquals(9 to 6, clock.hour to clock.minute)
        fab(main)
        at(main, "CheckupAllInputFragment")
        type(sheetContent(main), R.id.ega_checkup_practitioner_field_edit, "Dr. Weber")
        fab(main)
        // the checkup and the appointment ("Vorsorge") it is held at; the sheet closes once the app has done with it
        user.waitFor { standIns.ega.store.list(kvnr, "procedures").size == 1 && standIns.ega.store.list(kvnr, "appointments").size == 1 && sheet(main) == null }
        // link: that appointment refers to the checkup (its one indication)
        assertEquals(1, standIns.ega.store.list(kvnr, "appointments").single()["indication"].asJsonArray.size())

        // reminders consent: the checkups tab's hint card opens the consent; given, the card goes
        selectTab(main, R.string.ega_tab_procedure_title)
        val hint = main.findViewById<View>(R.id.ega_show_hint_btn)
        user.waitFor { hint.isShown }
        hint.performClick()
        user.settle()
        // the EGA profile has no birth date and gender yet: the consent asks for them first
        giveConsentWithProfile(main, "CheckupConsentPrerequisitesFragment")
        user.waitFor { !hint.isShown }

        // the tab lists the checkup under its group, the group lists it, the detail shows it
        val (group, rows) = openGroup(main, "Hautkrebs-Screening", CheckupGroupActivity::class.java, R.id.ega_checkup_list)
        val detail = openRow(rows, CheckupDetailActivity::class.java)
        user.waitFor { shows(detail.window.decorView, "Hautkrebs-Screening") && texts(detail.window.decorView).any { it.startsWith("Dr. Weber") } }
        detail.finish()

        // edit: the row's edit button opens the inputs with the date and time given; a note is stored
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view_checkup_edit).performClick()
        user.settle()
        at(group, "CheckupAllInputFragment")
        assertTrue(texts(sheetContent(group)).toString(), texts(sheetContent(group)).contains("09:30"))
        type(sheetContent(group), R.id.ega_checkup_note_field_edit, "Muttermal am Rücken")
        fab(group)
        // (stored before the app's own steps after it end: the sheet closes, the group reloads its list)
        user.waitFor { standIns.ega.store.list(kvnr, "procedures").single()["revision"].asString == "2" && sheet(group) == null }
        val edited = openRow(rows, CheckupDetailActivity::class.java)
        user.waitFor { shows(edited.window.decorView, "Muttermal am Rücken") }
        edited.finish()

        // delete: the row's delete button, confirmed
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_view_checkup_delete).performClick()
        confirm()
        user.waitFor { standIns.ega.store.list(kvnr, "procedures").isEmpty() }
        group.finish()

        // "+" → appointment → specialty, day, clock, the summary's type, doctor and note → saved
        val appointments = standIns.ega.store.list(kvnr, "appointments").size
        val before = standIns.ega.store.list(kvnr, "appointments").map { it["id"].asString }
        addEntry(main, R.string.ega_icon_appointment_title)
        tapText(sheetContent(main), "Hautarzt")
        at(main, "AppointmentDateFragment")
        pickDay(main, 10)
        fab(main)
        at(main, "AppointmentTimeFragment")
        setTime(main, 10, 6)
        fab(main)
        at(main, "AppointmentSummaryFragment")
        // the date again from the summary leads back to the clock: it shows the time picked, not the current time
        sheetContent(main).findViewById<View>(R.id.ega_appointment_date_field_edit).performClick()
        at(main, "AppointmentDateFragment")
        fab(main)
        at(main, "AppointmentTimeFragment")
        val appointmentClock = sheetContent(main).findViewById<TimePicker>(R.id.ega_clock_view)
        assertEquals(10 to 6, appointmentClock.hour to appointmentClock.minute)
        fab(main)
        at(main, "AppointmentSummaryFragment")
        sheetContent(main).findViewById<View>(R.id.ega_appointment_type_field).performClick()
        user.settle()
        tapText(sheetContent(main), "Routinetermin")
        at(main, "AppointmentSummaryFragment")
        assertTrue(texts(sheetContent(main)).toString(), texts(sheetContent(main)).containsAll(listOf("Hautarzt", "Routinetermin", "10:30")))
        // the first OK shows the optional doctor and note
        fab(main)
        type(sheetContent(main), R.id.ega_appointment_doctor_field_edit, "Dr. Weber")
        type(sheetContent(main), R.id.ega_appointment_note_field_edit, "Nüchtern kommen")
        fab(main)
        user.waitFor { standIns.ega.store.list(kvnr, "appointments").size == appointments + 1 }
        val id = standIns.ega.store.list(kvnr, "appointments").map { it["id"].asString }.single { it !in before }

        // view: the appointments tab lists it; tapped, its detail shows type and note
        selectTab(main, R.string.ega_tab_appointment_title)
        tapText(fragments(main).filterIsInstance<TimelineFragment>().single { it.isResumed }.requireView(), "Hautarzt")
        val appointment = health.open(AppointmentDetailActivity::class.java).get()
        user.waitFor { shows(appointment.window.decorView, "Routinetermin") && shows(appointment.window.decorView, "Nüchtern kommen") }

        // edit: the header menu's "edit" opens its summary; the new note is stored and shown
        EgaScreens(health).menu(appointment, R.string.ega_entry_edit_label)
        at(appointment, "AppointmentSummaryFragment")
        type(sheetContent(appointment), R.id.ega_appointment_note_field_edit, "Überweisung mitbringen")
        fab(appointment)
        user.waitFor { standIns.ega.store.get(kvnr, "appointments", id)["revision"].asString == "2" }
        user.waitFor { shows(appointment.window.decorView, "Überweisung mitbringen") }

        // delete: the header menu's "delete", confirmed: gone from the backend, the detail closes
        EgaScreens(health).menu(appointment, R.string.ega_entry_delete_label)
        confirm()
        user.waitFor { standIns.ega.store.list(kvnr, "appointments").none { it["id"].asString == id } && appointment.isFinishing }

        // the appointments tab's medical-history card, its hint, then the questionnaire's sections
        tapText(fragments(main).filterIsInstance<TimelineFragment>().single { it.isResumed }.requireView(), main.getString(R.string.ega_anamnese_action_card_title))
        at(main, "AnamnesisHintFragment")
        fab(main)
        val opened = health.open(AnamnesisDetailActivity::class.java)
        var anamnesis = opened.get()
        var sections = anamnesis.findViewById<ExpandableListView>(R.id.ega_anamnesis_detail_expand_list)
        user.waitFor { find(sections, "Vorerkrankungen") != null }
        val history = find(sections, "Vorerkrankungen")!!
        sections.performItemClick(history, sections.getPositionForView(history), 1)
        user.settle()
        // fill in and upload: the section's add button, "Bluthochdruck" picked: the response is stored (encrypted)
        all(sections).first { it.id == R.id.ega_anamnesis_question_group_empty_add_button && it.isShown }.performClick()
        at(anamnesis, "AnamnesisSelectionListFragment")
        // the screen built anew (the device turned) keeps the section's sheet
        anamnesis = opened.recreate().get()
        sections = anamnesis.findViewById(R.id.ega_anamnesis_detail_expand_list)
        at(anamnesis, "AnamnesisSelectionListFragment")
        tapText(sheetContent(anamnesis), "Bluthochdruck")
        fab(anamnesis)
        user.waitFor { standIns.ega.store.list(kvnr, "anamnesis").size == 1 }
        assertFalse(standIns.ega.store.list(kvnr, "anamnesis").single().toString().contains("Bluthochdruck"))
        // view: the section lists the answer (opened again: the screen built anew shows its sections folded)
        user.waitFor { find(sections, "Vorerkrankungen") != null }
        sections.expandGroup(ExpandableListView.getPackedPositionGroup(sections.getExpandableListPosition(sections.getPositionForView(find(sections, "Vorerkrankungen")!!))))
        user.waitFor { shows(sections, "Bluthochdruck") }

        // PDF: "send to doctor", the sheet's button, the share confirmation, the document consent: the
        // questionnaire's PDF is written and handed to the share sheet, with the filled-in section (its question's label
        // is printed only for a section answered; the answers are laid-out text, which the PDF stand-in leaves off)
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(anamnesis.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(anamnesis.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        anamnesis.findViewById<View>(R.id.ega_anamnesis_stage_view).performClick()
        at(anamnesis, "AnamnesisPdfFragment")
        // the screen built anew (the device turned) with the PDF sheet open: its button still reaches the screen
        anamnesis = opened.recreate().get()
        at(anamnesis, "AnamnesisPdfFragment")
        fab(anamnesis)
        confirm()
        giveConsent(anamnesis)
        var share: Intent? = null
        user.waitFor { share = generateSequence { shadowOf(anamnesis).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }; share != null }
        val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", sent.type)
        val name = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
        val pdf = anamnesis.cacheDir.walk().first { it.name == name }
        val text = PDDocument.load(pdf).use { d -> d.pages.joinToString("\n") { String(it.contents.readBytes()) } }
        assertTrue(text, text.contains("(Haben oder hatten Sie Vorerkrankungen?)"))
        // a section whose overview form is not its last: the later forms' first questions carry the overview's title
        fun question(id: String) = Question(id, id, null, false, QuestionType.STRING, null, null, null, QuestionInputType.TEXT, null)
        fun form(id: String, overview: Boolean?) = Form(id, id, null, true, listOf(question("$id.q")), overview)
        val section = QuestionnaireSection("s", "S", null, listOf(form("a", null), form("overview", true), form("b", null)))
        val printed = AnamnesisPdfPresentationMapper().toPresentation(section, listOf(Answer("b.q", listOf(AnswerValue(valueString = "x")))), "Ja")
        assertEquals(listOf("a.q", "overview", "overview"), printed.anamnesisProperty.map { it.label })
    }
}
