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
import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.epa.client.model.permission.Permission
import android.content.ComponentName
import android.content.IntentFilter
import com.ibm.health.ui.consent.BaseConsentFragment
import com.tom_roush.pdfbox.pdmodel.PDDocument
import org.junit.Assert.assertTrue
import com.ibm.epa.client.model.device.Device
import com.ibm.epa.client.model.device.DeviceState
import androidx.recyclerview.widget.RecyclerView
import com.ibm.epa.client.model.permission.PolicySet
import org.threeten.bp.LocalDate
import java.util.EnumSet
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
 * The patient record (ePA) through its screens: each method logs in once with the health card
 * ([SmartHealthUser]: prepare login, card login) and runs the jobs of one area in sequence from the main
 * screen's ePA tab, its "+" sheet or the ePA settings; results are read from what the screens then list and the
 * files the app hands on.
 */
@RunWith(RobolectricTestRunner::class)
class EpaScreensTest : HealthRecordScreens() {

    private val app = health.app

    @After
    fun logOutOfEpa() {
        // the record's SDK and its login live with the process, as they wouldn't outlive the app (runs before
        // HealthRecordScreens' tear-down closes the stand-ins)
        runBlocking { EpaAuthenticationHandler.instance.logout() }
    }

    @Test
    fun uploadedDocumentIsListed() {
        val main = health.openSmartHealth()

        // "+" → upload document → PDF from the phone's files → title → who may see it → uploaded, the sheets close
        val pdf = "%PDF-1.4 Befund".toByteArray()
        val picked = File(app.filesDir, "Befund.pdf").apply { writeBytes(pdf) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        user.settle()
        tapText(main.window.decorView, app.getString(R.string.epa_upload_document_popup_item_label))
        sheetPage(main).findViewById<View>(R.id.epa_document_selection_upload_pdf_text_view).performClick()
        user.settle()
        val picker = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_OPEN_DOCUMENT }
        val uri = Uri.fromFile(picked)
        shadowOf(app.contentResolver).registerInputStream(uri, picked.inputStream())
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        user.settle()
        type(sheetPage(main), R.id.epa_document_upload_general_add_title_input_edit, "Befund Kardiologie")
        action(main)
        action(main)
        user.waitFor { sheets(main).all { it is MainTabBottomSheet } }

        // the ePA tab lists it
        selectTab(main, R.string.epa_patient_record_tab_item_label)
        user.waitFor { shows(main.window.decorView, "Befund Kardiologie") }

        // the search bar's screen lists it for a part of its title
        main.findViewById<View>(R.id.epa_documents_search_bar).performClick()
        user.settle()
        val search = health.open<Activity>(WRAPPER).get()
        type(search.window.decorView, R.id.epa_search_bar_text, "kardio")
        user.waitFor { shows(search.findViewById(R.id.epa_search_results), "Befund Kardiologie") }
        search.finish()
        user.settle()

        // the ePA settings: notification period "2 weeks" picked, the permission hint switched; reopened they show both
        shadowOf(main).clickMenuItem(com.ibm.health.engine.R.id.settings)
        val mainSettings = health.open<Activity>("com.ibm.health.engine.settings.MainSettingsActivity").get()
        var settings = openEpaSettings(mainSettings)
        settings.findViewById<View>(R.id.epa_adjust_activity_notifications_period_picker).performClick()
        user.settle()
        tapText(sheetPage(settings), app.getString(R.string.epa_notifications_timerange_custom_period))
        val pickers = sheetPage(settings)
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

    @Test
    fun permissionIsGrantedChangedAndDeleted() {
        val main = health.openSmartHealth()
        selectTab(main, R.string.epa_patient_record_tab_item_label)

        // the ePA tab's permissions card → "+" → a practice searched by name and picked → 18 months → continue →
        // confirm: the record holds the practice's permission until then
        user.waitFor { main.findViewById<View>(R.id.epa_permissions_action_card)?.isShown == true }
        main.findViewById<View>(R.id.epa_permissions_action_card).performClick()
        user.settle()
        val permissions = health.open<Activity>(WRAPPER).get()
        permissions.findViewById<View>(R.id.epa_permissions_action_card).performClick()
        user.settle()
        type(sheetPage(permissions), R.id.epa_permission_name_search_field, "Berger")
        action(permissions)
        tapText(sheetPage(permissions), "Praxis Dr. Anna Berger")
        tapText(sheetPage(permissions), app.getString(R.string.epa_permission_list_item_valid_duration_eigteen_months))
        action(permissions)
        action(permissions)
        // the grant is signed with the health card: the ePA's web login, then PIN and card
        health.authenticateWithCard()
        action(permissions) // the access it gives, shown
        var granted = recordPermissions().single()
        assertEquals("1-20014567", granted.subject!!.id)
        assertEquals(LocalDate.now().plusMonths(18), granted.validTo)
        assertEquals(EnumSet.of(PolicySet.HCPO), granted.policySets)

        // the list of who may access the record shows the practice; exported, the list is the PDF handed on
        user.waitFor { sheets(permissions).isEmpty() }
        user.waitFor { shows(permissions.window.decorView, "Praxis Dr. Anna Berger") }
        val viewer = ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("application/pdf")
        })
        EgaScreens(health).menu(permissions, R.string.epa_popup_menu_item_save)
        user.waitFor { fragments(permissions).any { it is BaseConsentFragment } }
        val consent = fragments(permissions).filterIsInstance<BaseConsentFragment>().single().requireView()
        consent.findViewById<View>(com.ibm.health.ui.R.id.consent_check_box).findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick()
        consent.findViewById<View>(com.ibm.health.ui.R.id.consent_save_confirm).performClick()
        var pdf: Intent? = null
        user.waitFor { pdf = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }; pdf != null }
        assertEquals("application/pdf", pdf!!.type)
        val page = app.contentResolver.openInputStream(pdf!!.data!!)!!.use { PDDocument.load(it).use { d -> String(d.getPage(0).contents.readBytes()) } }
        assertTrue(page, page.contains("Praxis Dr. Anna Berger"))

        // change (and restrict): the practice's detail → change → 7 days, the insurant ("me") too → continue →
        // confirm: the record's permission is replaced
        tapText(permissions.window.decorView, "Praxis Dr. Anna Berger")
        permissions.findViewById<View>(com.ibm.health.ui.R.id.ega_left_title_view).performClick()
        user.settle()
        tapText(sheetPage(permissions), app.getString(R.string.epa_permission_list_item_valid_duration_seven_days))
        sheetPage(permissions).findViewById<HuiFsSwitch>(R.id.epa_permission_change_me_switch)
            .findViewById<View>(R.id.ega_component_fs_switch_switch).performClick()
        user.settle()
        action(permissions)
        action(permissions)
        health.authenticateWithCard()
        action(permissions)
        granted = recordPermissions().single()
        assertEquals(LocalDate.now().plusDays(7), granted.validTo)
        assertEquals(EnumSet.of(PolicySet.HCPO, PolicySet.INSURANT), granted.policySets)

        // delete: the detail's delete, confirmed: the record holds no permission, the list none
        user.waitFor { shows(permissions.window.decorView, "Praxis Dr. Anna Berger") }
        tapText(permissions.window.decorView, "Praxis Dr. Anna Berger")
        permissions.findViewById<View>(com.ibm.health.ui.R.id.ega_right_title_view).performClick()
        user.settle()
        user.waitForDialog { it.isShowing }
        user.confirmDialog()
        user.waitForDialog { it.isShowing }
        user.confirmDialog()
        assertEquals(emptyList<Permission>(), recordPermissions())
        user.waitFor { !shows(permissions.window.decorView, "Praxis Dr. Anna Berger") }
    }

    @Test
    fun devicesAreRenamedLockedUnlockedAndDeleted() {
        val main = health.openSmartHealth()
        shadowOf(main).clickMenuItem(com.ibm.health.engine.R.id.settings)
        val mainSettings = health.open<Activity>("com.ibm.health.engine.settings.MainSettingsActivity").get()
        openEpaSettings(mainSettings).findViewById<View>(R.id.epa_registered_end_devices_button).performClick()
        user.settle()
        val devices = health.open<Activity>("com.ibm.health.epa.ui.settings.devices.DeviceListActivity").get()
        val rows = devices.findViewById<RecyclerView>(R.id.epa_devices_recycler_view)
        user.waitFor { rows.childCount == 1 }

        // rename: the phone's row → rename → a new name → save: the record and the list hold it
        rows.getChildAt(0).performClick()
        user.settle()
        sheetPage(devices).findViewById<View>(R.id.epa_edit_device_name_button).performClick()
        user.settle()
        type(sheetPage(devices), R.id.epa_device_name_input_edit, "Annas Telefon")
        action(devices)
        user.waitFor { sheets(devices).isEmpty() }
        assertEquals("Annas Telefon", recordDevices().single().name)
        user.waitFor { shows(rows, "Annas Telefon") }

        // lock: this phone's lock asks first; confirmed, the record has it locked and its sheet offers "unlock"
        rows.getChildAt(0).performClick()
        user.settle()
        sheetPage(devices).findViewById<View>(R.id.epa_change_device_state_button).performClick()
        user.settle()
        user.waitForDialog { it.isShowing }
        user.confirmDialog()
        user.waitFor { sheets(devices).isEmpty() }
        assertEquals(DeviceState.LOCKED, recordDevices().single().state)
        rows.getChildAt(0).performClick()
        user.settle()
        val state = sheetPage(devices).findViewById<TextView>(R.id.epa_change_device_state_button)
        assertEquals(app.getString(R.string.epa_device_management_item_unlock), state.text.toString())

        // unlock: the record has it active again
        state.performClick()
        user.settle()
        user.waitFor { sheets(devices).isEmpty() }
        assertEquals(DeviceState.ACTIVATED, recordDevices().single().state)

        // delete, confirmed: the record knows no device, the list shows none
        rows.getChildAt(0).performClick()
        user.settle()
        sheetPage(devices).findViewById<View>(R.id.epa_delete_device_button).performClick()
        user.settle()
        user.waitForDialog { it.isShowing }
        user.confirmDialog()
        user.waitFor { sheets(devices).isEmpty() }
        assertEquals(emptyList<Device>(), recordDevices())
        user.waitFor { rows.childCount == 0 }
    }

    /** The devices the record knows, as the ePA SDK reads them from the record (the native stand-in). */
    private fun recordDevices(): List<Device> = internalEpaUiConfig.deviceRepository.getAll().blockingGet()

    /** The permissions the record holds, as the ePA SDK reads them from the record (the native stand-in). */
    private fun recordPermissions(): List<Permission> = internalEpaUiConfig.permissionRepository.get().blockingGet()

    private fun openEpaSettings(mainSettings: Activity): Activity {
        tapText(mainSettings.window.decorView, app.getString(R.string.epa_patient_record_settings_title))
        return health.open<Activity>("com.ibm.health.epa.ui.settings.SettingsActivity").get()
    }

    /** The bottom sheets shown, the top one last. */
    private fun sheets(activity: Activity): List<HuiBottomSheetFragment> =
        fragments(activity).filterIsInstance<HuiBottomSheetFragment>().filter { it.isAdded && it.view != null }

    /** The screen shown in the bottom sheet on top. */
    private fun sheetPage(activity: Activity): View {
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

    companion object {
        private const val WRAPPER = "com.ibm.health.ui.FragmentWrapperActivity"
    }
}
