package com.ibm.health.ega.ui.medication

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TimePicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.MultiFormatWriter
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.ibm.epa.client.Epa
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.FormatCode
import com.ibm.epa.client.model.document.Metadata
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeViewFotoApparat
import com.ibm.health.ega.ui.medication.detail.MedicationDetailActivity
import com.ibm.health.ega.ui.medication.entryflow.scan.MedicationScanFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDateFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionFragment
import com.ibm.health.ega.ui.medication.list.MedicationFragment
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailActivity
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanShareActivity
import com.ibm.health.ega.ui.medication.plan.share.fragments.MedicationPlanShareFragment
import com.ibm.health.ega.ui.notification.NotificationHandlerActivity
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.engine.MainTabActivity
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.tom_roush.pdfbox.pdmodel.PDDocument
import de.fendevia.serviceapp.modules.ega.EgaScreens
import de.fendevia.serviceapp.modules.ega.HealthRecordScreens
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.health.ega.Catalog

/** The Medication tab's jobs from the Smart Health main screen through its screens, on StandIns. */
// a phone's height: below the tab's header frame its list gets the room to show its rows
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class MedicationScreensTest : HealthRecordScreens() {

    @After
    fun logOutOfEpa() {
        // the record's SDK and its login live with the process: the next method logs in anew (runs before
        // HealthRecordScreens' tear-down closes the stand-ins)
        runBlocking { EpaAuthenticationHandler.instance.logout() }
    }

    /**
     * The Medication tab lists the medications, a row opens its details; one added by its package's code, one
     * by the ABDA search and one by hand; that one edited and deleted; one added by hand taken into active
     * medication with its schedule; its reminder set, the alarm fired, the intake recorded in the tracking dialog.
     * (One login: a second one in the process finds the
     * ePA's session of the first.)
     */
    @Test
    fun medicationsAreAddedEditedDeletedAndTakenIntoActiveMedication() {
        val main = health.openSmartHealth()
        val stored = { standIns.ega.store.list(kvnr, "medications") }
        // the Medication tab opens (its action card in the header frame)
        selectTab(main, R.string.ega_tab_medication_title)
        val list = fragment<MedicationFragment>(main)

        // "+" → Medication → the camera sees the package's code (decoded frames handed in as the camera gives them)
        addEntry(main, R.string.ega_icon_medication_title)
        val scan = fragment<MedicationScanFragment>(main)
        val camera = scan.requireView().findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view)
        // (scanning returns at once; the camera starts a moment later)
        val fotoapparat = ReflectionHelpers.getField<Any>(camera, "fotoapparat")
        camera.startScanning()
        assertFalse(ReflectionHelpers.getField<Boolean>(fotoapparat, "started"))
        user.waitFor { ReflectionHelpers.getField<Boolean>(fotoapparat, "started") }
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
        // every package count is laid out in the scrolling summary, not only those the window's height holds
        val quantities = summary.requireView().findViewById<View>(R.id.ega_medication_quantity_of_packages)
            .findViewById<androidx.recyclerview.widget.RecyclerView>(com.ibm.health.ui.R.id.ega_fs_option_list)
        assertEquals(quantities.adapter!!.itemCount, quantities.childCount)
        fab(main)
        // (the record is end-to-end encrypted: the stand-in holds it as the app wrote it)
        user.waitFor { stored().size == 1 }
        // the tab lists it
        user.waitFor { texts(list.requireView()).contains("Ibuprofen 400 mg Filmtabletten") }

        // by search: "+" → Medication → the search beside the camera, the name typed, the result picked
        addEntry(main, R.string.ega_icon_medication_title)
        at(main, "MedicationScanFragment")
        sideButton(main, com.ibm.health.ui.R.id.ega_bottomsheet_right_action)
        at(main, "MedicationSearchFragment")
        // a query cut short before its search has answered: that answer no longer fills the list
        val query = sheetContent(main).findViewById<TextView>(com.ibm.health.ui.R.id.ega_search_field_value)
        query.text = "Paracetamol"
        query.text = "Pa"
        user.settle(10)
        assertFalse(shows(sheetContent(main), "Paracetamol 500 mg Tabletten"))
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

        // by hand: the pen beside the camera; the day (today), the name, the form from its list, not active
        addByHand(main, "Hustensaft", active = false)
        user.waitFor { stored().size == 3 }
        user.waitFor { texts(list.requireView()).containsAll(listOf("Paracetamol 500 mg Tabletten", "Hustensaft")) }

        // details: the row opens the medication's page
        tapText(list.requireView(), "Hustensaft")
        val detail = health.open(MedicationDetailActivity::class.java).get()
        val screens = EgaScreens(health)
        screens.waitFor("details") { screens.shown(detail).containsAll(listOf("Hustensaft", "Kapseln")) }

        // edit: the header menu's edit, a note added, saved; the stand-in's record is rewritten
        val before = stored().map { it.toString() }
        screens.menu(detail, R.string.ega_entry_edit_label)
        at(detail, "ManualMedicationSummaryFragment")
        type(sheetContent(detail), R.id.ega_medication_note_edit, "Abends")
        fab(detail)
        user.waitFor { stored().size == 3 && stored().map { it.toString() } != before }
        screens.waitFor("note") { screens.shown(detail).contains("Abends") }

        // delete: the header menu's delete, confirmed; the page closes and the tab lists it no more
        screens.menu(detail, R.string.ega_entry_delete_label)
        screens.confirm()
        user.waitFor { detail.isFinishing && stored().size == 2 }
        user.waitFor { !texts(list.requireView()).contains("Hustensaft") }

        // one added by hand with "yes" to active medication; the tab's alert opens the schedule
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
        // the custom-period row names its picker
        assertTrue(shows(hui(main, "IntervalSelectionBottomSheet").requireView(), main.getString(R.string.ega_medication_add_active_medication_custom_intake_interval)))
        tapText(hui(main, "IntervalSelectionBottomSheet").requireView(), main.getString(R.string.ega_medication_add_active_medication_intake_daily))
        // the schedule's OK lies inside the window, below its scrolling fields
        val ok = schedule.findViewById<View>(com.ibm.health.ui.R.id.ega_hui_bottom_sheet_action_button)
        val okAt = IntArray(2).also { ok.getLocationInWindow(it) }
        assertTrue("OK at ${okAt[1]}", ok.height > 0 && okAt[1] >= 0 && okAt[1] + ok.height <= main.window.decorView.height)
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
        // the tab lists it among the active medications
        val active = list.requireView().findViewById<View>(R.id.ega_medications_medication_fragment_active_medication_rv)
        user.waitFor { texts(active).contains("Nasenspray") }
        // (the "+" sheet's entry no longer closes the main screen)
        assertFalse(main.isFinishing)

        // the card's bell opens the reminders; the switch itself tapped (a touch: only the user's press counts)
        // shows the hint on notifications
        list.requireView().findViewById<View>(R.id.ega_medication_info_card).findViewById<View>(com.ibm.health.ui.R.id.ega_right_icon_image_view).performClick()
        user.settle()
        val reminders = hui(main, "MedicationReminderBottomSheet").requireView()
        touch(reminders.findViewById<View>(R.id.ega_medication_reminder_switch).findViewById(com.ibm.health.ui.R.id.ega_component_fs_switch_switch))
        val hint = user.waitForDialog { it is AlertDialog && it.isShowing } as AlertDialog
        assertEquals(main.getString(R.string.ega_medication_plan_intake_reminder_notification_text), hint.findViewById<TextView>(android.R.id.message)!!.text.toString())
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        user.settle()
        // the evening's reminder late, the morning's at the next full minute (a minute more when it is close)
        remindAt(main, reminders, "18:00", LocalTime.of(23, 59))
        val now = LocalDateTime.now()
        val morning = now.plusMinutes(if (now.second < 40) 1 else 2).truncatedTo(ChronoUnit.MINUTES)
        remindAt(main, reminders, "07:00", morning.toLocalTime())
        action(main, "MedicationReminderBottomSheet")
        // alarms: each dose's next intake at the time chosen, exact, for the receiver the manifest names
        val alarms = shadowOf(main.application.getSystemService(AlarmManager::class.java))
        val at = { time: LocalDateTime -> time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        user.waitFor { alarms.scheduledAlarms.any { it.triggerAtMs == at(morning) } }
        val alarm = alarms.scheduledAlarms.single { it.triggerAtMs == at(morning) }
        assertTrue(alarms.scheduledAlarms.any { it.triggerAtMs == at(LocalDate.now().atTime(23, 59)) })
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        val fired = shadowOf(alarm.operation).savedIntent
        val receiver = main.packageManager.getReceiverInfo(fired.component!!, 0)
        // fired at its time as Android fires it: the broadcast handed to the receiver, which posts the notification
        user.waitFor { System.currentTimeMillis() > at(morning) }
        (Class.forName(receiver.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(main.applicationContext, fired)
        val title = main.getString(R.string.ega_notification_medication_reminder_title)
        val notification = shadowOf(main.application.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title }
        // (the receiver set the next one: tomorrow at the same time)
        assertTrue(alarms.scheduledAlarms.any { it.triggerAtMs == at(morning.plusDays(1)) })
        // the notification tapped: its handler (over the main screen, paused) starts the main screen's Medication tab,
        // which the platform hands to the running main screen (single task): new intent, resumed
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(main)
        val handler = Robolectric.buildActivity(NotificationHandlerActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        assertTrue(handler.isFinishing)
        val started = generateSequence { shadowOf(main.application).nextStartedActivity }.last { it.component?.className == MainTabActivity::class.java.name }
        instrumentation.callActivityOnNewIntent(main, started)
        ReflectionHelpers.callInstanceMethod<Any>(main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "notification"))
        user.settle()
        // tracking: the tab asks for the morning's intake of the active medication; taken
        val tracking = hui(main, "MedicationTrackingDialog").requireView()
        assertEquals(main.getString(R.string.ega_medication_plan_morning_label), tracking.findViewById<TextView>(R.id.ega_medication_tracking_dialog_subtitle).text.toString())
        assertTrue(texts(tracking).contains("Nasenspray"))
        tracking.findViewById<View>(R.id.ega_medication_tracking_dialog_button_confirm).performClick()
        user.settle()
        // the intake stored at the tracking backend: today's record of the active medication, one entry (the morning's;
        // its fields are end-to-end encrypted)
        user.waitFor { standIns.ega.store.list(kvnr, "composition-tracking").size == 1 }
        val intake = standIns.ega.store.list(kvnr, "composition-tracking").single()
        assertEquals(LocalDate.now().toString(), intake.get("effectiveDate").asString)
        val composition = standIns.ega.store.list(kvnr, "compositions").single().get("id").asString
        assertTrue(intake.getAsJsonObject("compositionReference").get("reference").asString.endsWith("/$composition"))
        assertEquals(1, intake.getAsJsonArray("compositionTrackingEntries").size())
        // (the intake protocol and its PDF are offered only for a medication plan: see the plan's method)
    }

    /** Touches [view] as a finger does (down, up), so it is pressed when it takes the tap. */
    private fun touch(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        user.settle()
    }

    /** The reminder row showing [shown] opens the clock; [time] set and saved, the row shows it. */
    private fun remindAt(main: FragmentActivity, reminders: View, shown: String, time: LocalTime) {
        tapText(reminders, shown)
        val clock = hui(main, "MedicationReminderTimeBottomSheet").requireView().findViewById<TimePicker>(R.id.ega_medication_reminder_time_picker)
        clock.hour = time.hour
        clock.minute = time.minute
        action(main, "MedicationReminderTimeBottomSheet")
        user.waitFor { shows(reminders, time.toString()) }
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

    /**
     * A medication plan (BMP) of two pages scanned from its paper's barcodes, stored and listed on the tab; an
     * intake of it recorded in the tab's tracking dialog, listed in its protocol and exported as PDF; its
     * page (the table the web page builds from the plan the app hands it), the plan service ended there; shared as
     * barcodes that read back as the plan's pages.
     */
    @Test
    fun medicationPlanIsScannedShownAndSharedAsBarcodes() {
        // the insurer has the exchange with the patient record on for the user; a practice put a plan into the record
        val toggles = Catalog.data("toggles").asJsonObject.deepCopy()
        toggles.getAsJsonArray("activeFeatures").add("DX_EPA_EGA")
        standIns.ega.configure(kvnr, toggles)
        var main = health.openSmartHealth {
            val metadata = Metadata.forStructuredUpload("medikationsplan.xml", FormatCode.medicationPlan())
            val uploaded = Epa.instance.documentRepository.upload(listOf(Document(metadata, RECORD_PLAN.toByteArray())))
                .subscribeOn(Schedulers.io()).test()
            user.waitFor { uploaded.isTerminated }
            uploaded.assertNoErrors()
        }
        val stored = { collection: String -> standIns.ega.store.list(kvnr, collection) }
        selectTab(main, R.string.ega_tab_medication_title)
        val list = fragment<MedicationFragment>(main)

        // the tab's scan card → "scan" → the plan consent → the camera sees the plan's DataMatrix codes
        list.requireView().findViewById<View>(R.id.ega_medication_scan_card).performClick()
        user.settle()
        at(main, "MedicationPlanLoadFragment")
        tapText(sheetContent(main), main.getString(R.string.ega_medication_plan_loading_scan_title))
        at(main, "MedicationPlanConsentFragment")
        giveConsent(main)
        at(main, "MedicationPlanScanFragment")
        val camera = sheetContent(main).findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view)
        val frames = ReflectionHelpers.getField<(Frame) -> Unit>(camera, "frameAction")
        // page 1 of 2: the scanner asks for page 2, nothing is stored yet
        frames(dataMatrix(PAGES[0]))
        user.waitFor { texts(camera).contains(main.getString(R.string.ega_scanning_medicationplan_code_page_format, "2", "2")) }
        assertTrue(stored("compositions").isEmpty() && stored("plan-medications").isEmpty())
        // page 2: the plan's medications (the PZN's looked up at ABDA), the plan referring to them, the user's current plan
        frames(dataMatrix(PAGES[1]))
        user.waitFor { stored("composition-wrapper").size == 1 }
        assertEquals(2, stored("plan-medications").size)
        assertEquals(1, stored("compositions").size)
        // the tab lists the plan's medication among the active ones
        val active = list.requireView().findViewById<View>(R.id.ega_medications_medication_fragment_active_medication_rv)
        user.waitFor { texts(active).contains("Ibuprofen 400 mg Filmtabletten") }

        // an intake of the plan recorded as a user does: the card's bell → reminders on (the hint answered), the
        // morning's time set to midnight (so it is past today), saved; the tab asks for the morning's intake: taken
        list.requireView().findViewById<View>(R.id.ega_medication_info_card).findViewById<View>(com.ibm.health.ui.R.id.ega_right_icon_image_view).performClick()
        user.settle()
        val reminders = hui(main, "MedicationReminderBottomSheet").requireView()
        touch(reminders.findViewById<View>(R.id.ega_medication_reminder_switch).findViewById(com.ibm.health.ui.R.id.ega_component_fs_switch_switch))
        (user.waitForDialog { it is AlertDialog && it.isShowing } as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        user.settle()
        remindAt(main, reminders, "07:00", LocalTime.MIDNIGHT)
        action(main, "MedicationReminderBottomSheet")
        val tracking = hui(main, "MedicationTrackingDialog").requireView()
        assertTrue(texts(tracking).contains("Ibuprofen 400 mg Filmtabletten"))
        tracking.findViewById<View>(R.id.ega_medication_tracking_dialog_button_confirm).performClick()
        user.settle()
        user.waitFor { stored("composition-tracking").size == 1 }
        // (the morning back at 07:00: the reminder times outlive the method, the other one starts from them)
        list.requireView().findViewById<View>(R.id.ega_medication_info_card).findViewById<View>(com.ibm.health.ui.R.id.ega_right_icon_image_view).performClick()
        user.settle()
        remindAt(main, hui(main, "MedicationReminderBottomSheet").requireView(), "00:00", LocalTime.of(7, 0))
        action(main, "MedicationReminderBottomSheet")
        // protocol: the tab's header menu → intake history: the plan's page opens on its protocol, which lists the
        // morning's intake: the plan's medication, taken
        val screens = EgaScreens(health)
        screens.menu(list.requireView(), R.string.ega_medication_plan_intake_history_menu_item)
        val history = health.open(MedicationPlanDetailActivity::class.java).get()
        val confirmed = main.getString(R.string.ega_medication_plan_intake_status_confirmed)
        screens.waitFor("protocol") { screens.shown(history).containsAll(listOf("Ibuprofen 400 mg Filmtabletten", confirmed)) }
        assertTrue(screens.shown(history).contains(main.getString(R.string.ega_medication_plan_intake_history)))
        // PDF: the protocol's menu → export → the sheet's button → the share alert confirmed: the PDF is written and
        // handed to the device's share sheet; it holds the protocol's intake
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(main.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(main.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        screens.menu(history, R.string.ega_medication_plan_export_intake_history_menu_item)
        // (the sheet's button takes the tap once the protocol's PDF is drawn)
        user.waitFor { sheet(history)?.bottomBarState is BottomSheet.BottomBarState.Text }
        fab(history)
        screens.confirm()
        var sheet: Intent? = null
        user.waitFor { sheet = generateSequence { shadowOf(main.application).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }; sheet != null }
        val sent = sheet!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", sent.type)
        val name = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
        val pdf = main.cacheDir.walk().first { it.name == name }
        val content = PDDocument.load(pdf).use { d -> (0 until d.numberOfPages).joinToString { String(d.getPage(it).contents.readBytes()) } }
        assertTrue(content, content.contains("Ibuprofen 400 mg Filmtabletten") && content.contains(confirmed))
        history.findViewById<View>(R.id.ega_dvh_back).performClick()
        user.settle()

        // the plan card opens the plan's page; the page (its script builds the table) gets the user's plan
        tapText(list.requireView(), main.getString(R.string.ega_medication_plan_service_agreement_headline))
        val plan = health.open(MedicationPlanDetailActivity::class.java).get()
        screens.waitFor("plan page") { plan.findViewById<WebView>(R.id.ega_medication_plan_detail_activity_webview) != null }
        assertTrue(screens.shown(plan).contains(plan.getString(R.string.ega_medication_plan_label) + " Erika Mustermann"))
        val page = plan.findViewById<WebView>(R.id.ega_medication_plan_detail_activity_webview)
        assertEquals("file:///android_asset/index.html", shadowOf(page).lastLoadedUrl)
        assertTrue(plan.assets.open("index.html").reader().readText().contains("function buildTable(plan)"))
        // (the page loaded, as the platform's web view tells its client)
        page.webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        val call = shadowOf(page).lastEvaluatedJavascript
        assertTrue(call, call.startsWith("javascript:buildTable(") && call.endsWith(");"))
        // the table's rows: the statements of the sections' lists, each its medication, dosage and reason
        val json = JsonParser.parseString(call.removePrefix("javascript:buildTable(").removeSuffix(");")).asJsonObject
        val statements = json["section"].asJsonArray.flatMap { it.asJsonObject["lists"].asJsonArray }
            .flatMap { it.asJsonObject["statements"].asJsonArray }.map { it.asJsonObject }
        assertEquals(2, statements.size)
        assertTrue(statements[0]["medication"].toString().contains("Ibuprofen 400 mg Filmtabletten"))
        assertTrue(statements[0]["reasonCode"].toString().contains("Schmerzen"))
        assertTrue(statements[1]["medication"].toString().contains("Paracetamol 500 mg"))

        // the page's menu shares the plan: the barcodes shown, one a page, read back as the pages scanned
        screens.menu(plan, R.string.ega_medication_plan_share_label)
        val share = health.open(MedicationPlanShareActivity::class.java).get()
        val codes = { share.supportFragmentManager.fragments.filterIsInstance<MedicationPlanShareFragment>() }
        screens.waitFor("barcodes") { codes().size == 2 && codes().all { it.view != null } }
        assertEquals(PAGES, codes().map { read((it.requireView().findViewById<ImageView>(R.id.medplan_datamatrix_image).drawable as BitmapDrawable).bitmap) })
        share.findViewById<View>(R.id.ega_dvh_back).performClick()
        user.settle()

        // the page's menu ends the plan service (confirmed): consent revoked, the plan removed, the page closed
        screens.menu(plan, R.string.ega_revoke_medication_plan_service_label)
        screens.confirm()
        user.waitFor { plan.isFinishing && stored("compositions").isEmpty() }

        // from the patient record (the plan as XML): the tab shown anew → its scan card → the record's plan → the
        // record's share consent: the record's plan is stored and listed
        selectTab(main, R.string.ega_tab_timeline_title)
        selectTab(main, R.string.ega_tab_medication_title)
        val tab = fragment<MedicationFragment>(main).requireView()
        user.waitFor { tab.findViewById<View>(R.id.ega_medication_scan_card).isShown }
        tab.findViewById<View>(R.id.ega_medication_scan_card).performClick()
        user.settle()
        at(main, "MedicationPlanLoadFragment")
        tapText(sheetContent(main), main.getString(R.string.ega_medication_plan_loading_ePA_title))
        // the screen built anew (the device turned) closes the record's share consent; the record's plan asked again
        main = health.mainScreen.recreate().get()
        user.settle()
        at(main, "MedicationPlanLoadFragment")
        tapText(sheetContent(main), main.getString(R.string.ega_medication_plan_loading_ePA_title))
        // the record's share consent (DataProviderConsentFragment)
        consent(main)
        user.waitFor { stored("compositions").size == 1 && stored("plan-medications").size == 3 }
        user.waitFor { texts(fragment<MedicationFragment>(main).requireView().findViewById(R.id.ega_medications_medication_fragment_active_medication_rv)).contains("Metoprolol 47,5 mg") }
    }

    /** The text of the DataMatrix code the picture shows. */
    private fun read(image: Bitmap): String {
        val pixels = IntArray(image.width * image.height)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        return MultiFormatReader().decode(
            BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels))),
            mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.DATA_MATRIX), DecodeHintType.PURE_BARCODE to true)
        ).text
    }

    /** A camera frame (grey, one byte a pixel) showing [text] as a DataMatrix code, held in the middle of the picture. */
    private fun dataMatrix(text: String): Frame {
        val width = 640
        val height = 480
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.DATA_MATRIX, 320, 320)
        val image = ByteArray(width * height) { 0xFF.toByte() }
        val left = (width - matrix.width) / 2
        val top = (height - matrix.height) / 2
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            if (matrix[x, y]) image[(y + top) * width + x + left] = 0
        }
        return Frame(Resolution(width, height), image, 0)
    }

    private companion object {
        /** A one-page plan as a practice's system puts it into the patient record (XML). */
        const val RECORD_PLAN = "<MP v=\"026\" U=\"0B4D2F6A8C1E3A5C7E9B0D2F4A6C8E13\" l=\"de-DE\">" +
            "<P g=\"Erika\" f=\"Mustermann\" b=\"19640812\" s=\"W\"/><A n=\"Praxis Dr. Schmidt\" t=\"2026-12-10T10:00:00\"/>" +
            "<S c=\"412\"><M a=\"Metoprolol 47,5 mg\" m=\"1\" du=\"1\" r=\"Bluthochdruck\"/></S></MP>"

        /** A medication plan (BMP 2.6) of two pages as their DataMatrix codes carry them: patient, practice, a medication each. */
        val PAGES = listOf(
            "<S c=\"412\"><M p=\"01126111\" m=\"1\" v=\"1\" du=\"1\" r=\"Schmerzen\"/></S>",
            "<S c=\"411\"><M a=\"Paracetamol 500 mg\" t=\"bei Fieber\" r=\"Fieber\"/></S>"
        ).mapIndexed { index, rows ->
            "<MP v=\"026\" U=\"5A3C1E7F9B2D4C6E8F0A1B3C5D7E9F12\" l=\"de-DE\" a=\"${index + 1}\" z=\"2\">" +
                "<P g=\"Erika\" f=\"Mustermann\" b=\"19640812\" s=\"W\"/>" +
                "<A n=\"Praxis Dr. Schmidt\" s=\"Hauptstraße 1\" z=\"10115\" c=\"Berlin\" p=\"030 1234567\" t=\"2026-12-01T09:00:00\"/>" +
                rows + "</MP>"
        }
    }
}
