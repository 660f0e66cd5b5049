package de.fendevia.serviceapp.modules.ega

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elvatra.CkCrypt2
import com.google.android.material.tabs.TabLayout
import com.ibm.health.engine.MainTabActivity
import com.ibm.health.engine.bottomsheet.MainTabBottomSheet
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.HuiFsPickerField
import com.ibm.health.ui.HuiFsSwitch
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import de.fendevia.serviceapp.testing.SmartHealthUser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.StandIns
import java.io.File

/**
 * The patient record (ePA) through its screens (issue 30): each method logs in once with the health card
 * ([SmartHealthUser]: I1 prepare login, I2 card login) and runs the jobs of one area in sequence from the main
 * screen's ePA tab, its "+" sheet or the ePA settings; results are read from what the screens then list and the
 * files the app hands on.
 */
@RunWith(RobolectricTestRunner::class)
class EpaScreensTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    private val user = health.user
    private val app = health.app

    @After
    fun tearDown() {
        // the record's SDK and its login live with the process, as they wouldn't outlive the app
        runBlocking { EpaAuthenticationHandler.instance.logout() }
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    @Test
    fun uploadedDocumentIsListed() {
        val main = health.openSmartHealth()

        // I9: "+" → upload document → PDF from the phone's files → title → who may see it → uploaded, the sheets close
        val pdf = "%PDF-1.4 Befund".toByteArray()
        val picked = File(app.filesDir, "Befund.pdf").apply { writeBytes(pdf) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        user.settle()
        tapText(main.window.decorView, app.getString(R.string.epa_upload_document_popup_item_label))
        sheetContent(main).findViewById<View>(R.id.epa_document_selection_upload_pdf_text_view).performClick()
        user.settle()
        val picker = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_OPEN_DOCUMENT }
        val uri = Uri.fromFile(picked)
        shadowOf(app.contentResolver).registerInputStream(uri, picked.inputStream())
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        user.settle()
        type(sheetContent(main), R.id.epa_document_upload_general_add_title_input_edit, "Befund Kardiologie")
        action(main)
        action(main)
        user.waitFor { sheets(main).all { it is MainTabBottomSheet } }

        // I6: the ePA tab lists it
        selectTab(main, R.string.epa_patient_record_tab_item_label)
        user.waitFor { shows(main.window.decorView, "Befund Kardiologie") }

        // I23: the ePA settings: notification period "2 weeks" picked, the permission hint switched; reopened they show both
        shadowOf(main).clickMenuItem(com.ibm.health.engine.R.id.settings)
        val mainSettings = health.open<Activity>("com.ibm.health.engine.settings.MainSettingsActivity").get()
        var settings = openEpaSettings(mainSettings)
        settings.findViewById<View>(R.id.epa_adjust_activity_notifications_period_picker).performClick()
        user.settle()
        tapText(sheetContent(settings), app.getString(R.string.epa_notifications_timerange_custom_period))
        val pickers = sheetContent(settings)
        pickers.findViewById<NumberPicker>(R.id.epa_number_picker).value = 2
        pickers.findViewById<NumberPicker>(R.id.epa_period_type_picker).value = 0 // weeks
        action(settings)
        action(settings)
        val hint = settings.findViewById<HuiFsSwitch>(R.id.show_authorization_information_switch)
        val shown = hint.isChecked
        hint.findViewById<View>(R.id.ega_component_fs_switch_switch).performClick()
        user.settle()
        settings.finish()
        user.settle()
        settings = openEpaSettings(mainSettings)
        val weeks = "2 " + app.getString(R.string.epa_predefined_notification_time_range_popup_weeks_item)
        assertEquals(weeks, settings.findViewById<HuiFsPickerField>(R.id.epa_adjust_activity_notifications_period_picker).text)
        assertEquals(!shown, settings.findViewById<HuiFsSwitch>(R.id.show_authorization_information_switch).isChecked)
    }

    private fun openEpaSettings(mainSettings: Activity): Activity {
        tapText(mainSettings.window.decorView, app.getString(R.string.epa_patient_record_settings_title))
        return health.open<Activity>("com.ibm.health.epa.ui.settings.SettingsActivity").get()
    }

    private fun selectTab(main: MainTabActivity, title: Int) {
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        val name = main.getString(title)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == name }.select()
        user.settle()
    }

    /** The bottom sheets shown, the top one last. */
    private fun sheets(activity: Activity): List<HuiBottomSheetFragment> =
        fragments(activity).filterIsInstance<HuiBottomSheetFragment>().filter { it.isAdded && it.view != null }

    /** The screen shown in the bottom sheet on top. */
    private fun sheetContent(activity: Activity): View {
        var view: View? = null
        user.waitFor {
            view = sheets(activity).lastOrNull()?.let { it.childFragmentManager.findFragmentById(R.id.ega_hui_bottom_sheet_content)?.view ?: it.view }
            view != null
        }
        return view!!
    }

    /** Taps the top sheet's action button (next, confirm). */
    private fun action(activity: Activity) {
        user.waitFor { sheets(activity).lastOrNull()?.view?.findViewById<View>(R.id.ega_hui_bottom_sheet_action_button)?.isEnabled == true }
        sheets(activity).last().requireView().findViewById<View>(R.id.ega_hui_bottom_sheet_action_button).performClick()
        user.settle()
    }

    private fun type(root: View, field: Int, text: String) {
        user.waitFor { root.findViewById<View>(field) != null }
        root.findViewById<EditText>(field).setText(text)
        user.settle(2)
    }

    /** Taps the view showing [text] (or the nearest of its parents that takes taps). */
    private fun tapText(root: View, text: String) {
        user.waitFor { find(root, text) != null }
        var view = find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "nothing to tap shows $text" }.performClick()
        user.settle()
    }

    private fun shows(root: View, text: String) = find(root, text) != null

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun fragments(activity: Activity): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return (activity as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }
}
