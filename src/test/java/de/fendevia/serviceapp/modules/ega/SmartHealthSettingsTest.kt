package de.fendevia.serviceapp.modules.ega

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.engine.R
import com.ibm.health.engine.licenses.OpenSourceActivity
import com.ibm.health.engine.settings.LegalInformationWebViewActivity
import com.ibm.health.engine.settings.MainSettingsActivity
import com.ibm.health.engine.settings.MainSettingsAdapter
import de.fendevia.serviceapp.testing.SmartHealthUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.elvatra.CkCrypt2
import org.junit.After
import standin.backend.StandIns
import java.io.File

/**
 * The Smart Health settings as the service app's health container sets them up
 * (EgaEpaLauncher.launchSmartHealth's HealthContainer.init; the launch itself is SmartHealthLaunchTest's).
 */
@RunWith(RobolectricTestRunner::class)
class SmartHealthSettingsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)

    /** F7: settings → information → open-source licences of both modules and the privacy page; settings → help. */
    @Test
    fun legalInformationListsTheLicencesAndHelpTheHotline() {
        health.startContainer()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()

        val legal = open(tapEntry(settings, R.string.engine_settings_info_title))
        legal.findViewById<TextView>(R.id.ega_legal_information_open_source_licenses).performClick()
        val licences = open(shadowOf(legal).nextStartedActivity) as OpenSourceActivity
        assertTrue(licences.findViewById<RecyclerView>(R.id.ega_open_source_licenses_list).adapter!!.itemCount > 0)
        legal.findViewById<TextView>(R.id.ega_legal_information_data_privacy).performClick()
        assertEquals(LegalInformationWebViewActivity::class.java.name, shadowOf(legal).nextStartedActivity.component?.className)

        val help = open(tapEntry(settings, R.string.engine_settings_help_section_title))
        assertEquals(app.getString(R.string.ega_insurer_phone_number), help.findViewById<TextView>(R.id.ega_help_phone_number).text.toString())
    }

    /**
     * F6 before the login: settings → data export → storage permission →
     * file picker → the export of both modules, which fails while the EGA user is not signed in and says so.
     */
    @Test
    fun dataExportAsksForTheFileAndReportsAFailedExport() {
        health.startContainer()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val export = open(tapEntry(settings, R.string.engine_data_export_title))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        export.findViewById<View>(R.id.epa_export_local).performClick()
        idle()

        val picker = shadowOf(export).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        val file = File(app.cacheDir, "export.zip")
        shadowOf(export).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        awaitDialog()

        assertEquals(app.getString(R.string.engine_settings_export_error_message), dialogMessage())
        assertEquals(0L, file.length())
    }

    /** F6: the user's health record lands in the chosen ZIP file. */
    @Test
    fun dataExportWritesTheHealthRecordIntoTheChosenFile() {
        health.openSmartHealth()
        // the dialogs the way there showed are answered
        ShadowDialog.reset()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val export = open(tapEntry(settings, R.string.engine_data_export_title))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        export.findViewById<View>(R.id.epa_export_local).performClick()
        idle()

        val picker = shadowOf(export).nextStartedActivityForResult.intent
        val file = Uri.fromFile(File(app.cacheDir, "export.zip"))
        val zip = java.io.ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(file, zip)
        shadowOf(export).receiveResult(picker, Activity.RESULT_OK, Intent().setData(file))
        awaitDialog()

        assertEquals(app.getString(R.string.engine_alert_export_save_success_message), dialogMessage())
        val entries = java.util.zip.ZipInputStream(zip.toByteArray().inputStream()).use { generateSequence { it.nextEntry?.name }.toList() }
        assertTrue(entries.toString(), entries.any { it.startsWith("ega/") })
    }

    /** F8 needs every module's consents: one that can't load them (no one signed in) fails the whole list. */
    @Test
    fun consentHistoryShowsAnErrorWhenAModuleCannotLoadItsConsents() {
        health.startContainer()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val legal = open(tapEntry(settings, R.string.engine_settings_info_title))
        legal.findViewById<TextView>(R.id.ega_legal_information_consents).performClick()
        awaitDialog()

        assertEquals(app.getString(R.string.ega_error_app_technical_message), dialogMessage())
        assertEquals(0, legal.findViewById<RecyclerView>(R.id.ega_consents_history_recycler).adapter!!.itemCount)
    }

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    private fun tapEntry(settings: Activity, title: Int): Intent {
        val list = settings.findViewById<RecyclerView>(R.id.ega_main_settings_recycler)
        val position = (list.adapter as MainSettingsAdapter).items.indexOfFirst { it.stringId == title }
        // one long screen holds every entry
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return shadowOf(settings).nextStartedActivity
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun awaitDialog() {
        val end = System.currentTimeMillis() + 40_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) idle()
    }

    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    private fun idle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

}
