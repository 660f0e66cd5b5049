package com.ibm.health.ega.ui.medication

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeViewFotoApparat
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.entryflow.scan.MedicationScanFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDateFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionFragment
import com.ibm.health.ega.ui.medication.list.MedicationFragment
import de.fendevia.serviceapp.modules.ega.EgaScreens
import de.fendevia.serviceapp.modules.ega.HealthRecordScreens
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** The Medication tab's jobs (issue 26) from the Smart Health main screen through its screens, on StandIns. */
// a phone's height: below the tab's header frame its list gets the room to show its rows
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class MedicationScreensTest : HealthRecordScreens() {

    /**
     * G12 the Medication tab lists the medications, a row opens its details; G13 one added by its package's code, G14 one
     * by the ABDA search and one by hand; G15 that one edited and deleted; G16 one added by hand taken into active
     * medication with its schedule. (One login: a second one in the process finds the
     * ePA's session of the first.)
     */
    @Test
    fun medicationsAreAddedEditedDeletedAndTakenIntoActiveMedication() {
        val main = health.openSmartHealth()
        val stored = { standIns.ega.store.list(kvnr, "medications") }
        // G12: the Medication tab opens (its action card in the header frame)
        selectTab(main, R.string.ega_tab_medication_title)
        val list = fragment<MedicationFragment>(main)

        // G13: "+" → Medication → the camera sees the package's code (decoded frames handed in as the camera gives them)
        addEntry(main, R.string.ega_icon_medication_title)
        val scan = fragment<MedicationScanFragment>(main)
        val camera = scan.requireView().findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view)
        val frames = ReflectionHelpers.getField<(Frame) -> Unit>(camera, "frameAction")
        frames(code39("-01126111"))
        val description = fragment<MedicationScanResultDescriptionFragment>(main)
        user.waitFor { texts(description.requireView()).contains("Ibuprofen 400 mg Filmtabletten") }
        assertTrue(texts(description.requireView()).contains("Hexal AG"))
        fab(main)
        // the date (today), then the summary with a note; not yet into active medication
        fragment<MedicationScanDateFragment>(main)
        fab(main)
        val summary = fragment<MedicationScanAllInputFragment>(main)
        summary.requireView().findViewById<TextView>(R.id.ega_medication_note_edit).text = "Nach dem Essen"
        tapText(sheetContent(main), main.getString(R.string.ega_no))
        fab(main)
        // (the record is end-to-end encrypted: the stand-in holds it as the app wrote it)
        user.waitFor { stored().size == 1 }
        // G12: the tab lists it
        user.waitFor { texts(list.requireView()).contains("Ibuprofen 400 mg Filmtabletten") }

        // G14 by search: "+" → Medication → the search beside the camera, the name typed, the result picked
        addEntry(main, R.string.ega_icon_medication_title)
        at(main, "MedicationScanFragment")
        sideButton(main, com.ibm.health.ui.R.id.ega_bottomsheet_right_action)
        at(main, "MedicationSearchFragment")
        type(sheetContent(main), com.ibm.health.ui.R.id.ega_search_field_value, "Paracetamol")
        tapText(sheetContent(main), "Paracetamol 500 mg Tabletten")
        at(main, "MedicationScanResultDescriptionFragment")
        fab(main)
        at(main, "MedicationScanDateFragment")
        fab(main)
        at(main, "MedicationScanAllInputFragment")
        tapText(sheetContent(main), main.getString(R.string.ega_no))
        fab(main)
        user.waitFor { stored().size == 2 }

        // G14 by hand: the pen beside the camera; the day (today), the name, the form from its list, not active
        addByHand(main, "Hustensaft", active = false)
        user.waitFor { stored().size == 3 }
        user.waitFor { texts(list.requireView()).containsAll(listOf("Paracetamol 500 mg Tabletten", "Hustensaft")) }

        // G12 details: the row opens the medication's page
        tapText(list.requireView(), "Hustensaft")
        val detail = health.open(MedicationDetailActivity::class.java).get()
        val screens = EgaScreens(health)
        screens.waitFor("details") { screens.shown(detail).containsAll(listOf("Hustensaft", "Kapseln")) }

        // G15 edit: the header menu's edit, a note added, saved; the stand-in's record is rewritten
        val before = stored().map { it.toString() }
        screens.menu(detail, R.string.ega_entry_edit_label)
        at(detail, "ManualMedicationSummaryFragment")
        type(sheetContent(detail), R.id.ega_medication_note_edit, "Abends")
        fab(detail)
        user.waitFor { stored().size == 3 && stored().map { it.toString() } != before }
        screens.waitFor("note") { screens.shown(detail).contains("Abends") }

        // G15 delete: the header menu's delete, confirmed; the page closes and the tab lists it no more
        screens.menu(detail, R.string.ega_entry_delete_label)
        screens.confirm()
        user.waitFor { detail.isFinishing && stored().size == 2 }
        user.waitFor { !texts(list.requireView()).contains("Hustensaft") }

        // G16: one added by hand with "yes" to active medication; the tab's alert opens the schedule
        addByHand(main, "Nasenspray", active = true)
        user.waitFor { stored().size == 3 }
        action(main, "ExtensionAlertBottomSheet")
        // the start (today, as the picker offers it), 7 days, daily
        val schedule = hui(main, "MedicationExtensionEditBottomSheet").requireView()
        schedule.findViewById<View>(R.id.intake_start_date_edit).performClick()
        user.settle()
        val picker = hui(main, "HuiDatePickerBottomSheet").requireView().findViewById<View>(com.ibm.health.ui.R.id.general_calendar_view)
        find(picker, java.time.LocalDate.now().dayOfMonth.toString())!!.performClick()
        user.settle()
        action(main, "HuiDatePickerBottomSheet")
        tapText(schedule, main.getString(R.string.ega_active_medication_7days))
        schedule.findViewById<View>(R.id.intake_interval_nav_field).performClick()
        user.settle()
        tapText(hui(main, "IntervalSelectionBottomSheet").requireView(), main.getString(R.string.ega_medication_add_active_medication_intake_daily))
        action(main, "MedicationExtensionEditBottomSheet")
        // the dosages: one "Hub" in the morning and in the evening
        val dosages = hui(main, "ExtensionDosagesBottomSheet").requireView()
        dosages.findViewById<View>(R.id.ega_intake_unit).performClick()
        user.settle()
        tapText(hui(main, "ExtensionsUnitSelectionBottomSheet").requireView(), "Hub")
        dosages.findViewById<View>(R.id.ega_morning_dosage).findViewById<TextView>(R.id.ega_intake_count).text = "1"
        dosages.findViewById<View>(R.id.ega_evening_dosage).findViewById<TextView>(R.id.ega_intake_count).text = "1"
        user.settle()
        action(main, "ExtensionDosagesBottomSheet")
        // the active medication (the record is end-to-end encrypted: the stand-in holds the schedule as the app wrote it)
        user.waitFor { standIns.ega.store.list(kvnr, "compositions").size == 1 }

        // the reminders offered after the schedule: not now
        user.waitForDialog { it is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        user.settle()
        // G16: the tab lists it among the active medications
        val active = list.requireView().findViewById<View>(R.id.ega_medications_medication_fragment_active_medication_rv)
        user.waitFor { texts(active).contains("Nasenspray") }
        // (the "+" sheet's entry no longer closes the main screen)
        assertFalse(main.isFinishing)
    }

    /** "+" → Medication → the pen beside the camera; the day (today), the name, the form from its list, active or not, saved. */
    private fun addByHand(main: FragmentActivity, name: String, active: Boolean) {
        addEntry(main as com.ibm.health.engine.MainTabActivity, R.string.ega_icon_medication_title)
        at(main, "MedicationScanFragment")
        sideButton(main, com.ibm.health.ui.R.id.ega_bottomsheet_left_action)
        at(main, "MedicationDateFragment")
        fab(main)
        at(main, "ManualMedicationSummaryFragment")
        type(sheetContent(main), R.id.ega_medication_entry_name_edit, name)
        sheetContent(main).findViewById<View>(R.id.ega_medication_dosage_form).performClick()
        user.settle()
        at(main, "MedicationFormFragment")
        tapText(sheetContent(main), "Kapseln")
        at(main, "ManualMedicationSummaryFragment")
        tapText(sheetContent(main), main.getString(if (active) R.string.ega_yes else R.string.ega_no))
        fab(main)
    }

    /** The simple bottom sheet of that class in front. */
    private fun hui(on: FragmentActivity, type: String): Fragment {
        try {
            user.waitFor { fragments(on).any { it.javaClass.simpleName == type && it.isResumed && it.view != null } }
        } catch (e: IllegalStateException) {
            throw IllegalStateException("no $type: ${fragments(on).map { it.javaClass.simpleName + ":" + it.isResumed }}", e)
        }
        user.settle(2)
        return fragments(on).last { it.javaClass.simpleName == type && it.isResumed && it.view != null }
    }

    /** Taps the round button of the simple bottom sheet [type]. */
    private fun action(on: FragmentActivity, type: String) {
        hui(on, type).requireView().findViewById<View>(com.ibm.health.ui.R.id.ega_hui_bottom_sheet_action_button).performClick()
        user.settle()
    }

    /** A camera frame (grey, one byte a pixel) showing [text] as a Code 39 barcode. */
    private fun code39(text: String): Frame {
        val width = 640
        val height = 480
        // held in the middle of the picture (the scanner reads the middle 70 %)
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.CODE_39, width / 2, height / 2)
        val image = ByteArray(width * height) { 0xFF.toByte() }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix[x, y]) image[(y + height / 4) * width + x + width / 4] = 0
        }
        return Frame(Resolution(width, height), image, 0)
    }

    private inline fun <reified T : Fragment> fragment(on: FragmentActivity): T {
        user.waitFor { fragments(on).any { it is T && it.view != null } }
        return fragments(on).last { it is T && it.view != null } as T
    }

    /** Taps a button beside the sheet's round one. */
    private fun sideButton(on: FragmentActivity, id: Int) {
        sheet(on)!!.requireView().findViewById<View>(id).performClick()
        user.settle()
    }
}
