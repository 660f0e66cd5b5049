/*
 * Robolectric tests that drive the health engine's settings screens as the service app sets them
 * up. Each test starts the container through SmartHealthUser, with startContainer for a container
 * where no one is signed in or openSmartHealth for a logged-in user, builds MainSettingsActivity
 * and walks its entries. tapEntry taps a settings row and returns the intent it started, and open
 * builds that activity. Work on background threads is waited for by pumping the main looper with
 * short sleeps in idle and awaitDialog, and dialogs are read through ShadowDialog's latest dialog.
 * Each test instance starts its own StandIns in a field initializer, and tearDown closes it.
 */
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
import com.google.android.material.tabs.TabLayout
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

    /**
     * JUnit creates a new instance for each test method, so every test gets its own StandIns,
     * started before the test body runs and closed in tearDown.
     */
    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)

    /** Settings → information → open-source licences of both modules and the privacy page; settings → help. */
    @Test
    fun legalInformationListsTheLicencesAndHelpTheHotline() {
        // Only the container is started here, so the settings reached below run without a
        // signed-in user.
        health.startContainer()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()

        val legal = open(tapEntry(settings, R.string.engine_settings_info_title))
        legal.findViewById<TextView>(R.id.ega_legal_information_open_source_licenses).performClick()
        // The information screen starts the licences screen itself, so the intent is taken from
        // that screen's shadow, not from the settings screen's shadow.
        val licences = open(shadowOf(legal).nextStartedActivity) as OpenSourceActivity
        assertTrue(licences.findViewById<RecyclerView>(R.id.ega_open_source_licenses_list).adapter!!.itemCount > 0)
        legal.findViewById<TextView>(R.id.ega_legal_information_data_privacy).performClick()
        // The privacy page is only checked as a started intent and is never built.
        assertEquals(LegalInformationWebViewActivity::class.java.name, shadowOf(legal).nextStartedActivity.component?.className)

        val help = open(tapEntry(settings, R.string.engine_settings_help_section_title))
        assertEquals(app.getString(R.string.ega_insurer_phone_number), help.findViewById<TextView>(R.id.ega_help_phone_number).text.toString())
    }

    /**
     * The data export before the login: settings → data export → storage permission →
     * file picker → the export of both modules, which fails while the EGA user is not signed in and says so.
     */
    @Test
    fun dataExportAsksForTheFileAndReportsAFailedExport() {
        health.startContainer()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val export = open(tapEntry(settings, R.string.engine_data_export_title))
        // The permission is granted before the export button is tapped, so the flow goes on to the
        // file picker asked for below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        export.findViewById<View>(R.id.epa_export_local).performClick()
        idle()

        // The export asks for the target file with a started-for-result intent, which is read here
        // and answered with the file's Uri on the next lines.
        val picker = shadowOf(export).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.action)
        val file = File(app.cacheDir, "export.zip")
        // No output stream is registered for this Uri. File.length returns 0 also for a file that
        // does not exist, so the assertion further down holds whether or not the failed export
        // created the file.
        shadowOf(export).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        awaitDialog()

        assertEquals(app.getString(R.string.engine_settings_export_error_message), dialogMessage())
        assertEquals(0L, file.length())
    }

    /**
     * Both modules logged in, the user grants the medication plan agreement on the medication tab; then
     * the export holds both modules' records and the consent history lists each module's consents and opens them.
     */
    @Test
    fun withBothModulesTheExportAndTheConsentHistoryHoldTheUsersData() {
        // Unlike the other tests, this one opens Smart Health with both modules logged in.
        val main = health.openSmartHealth()
        // the dialogs the way there showed are answered
        ShadowDialog.reset()

        // the medication tab's card "load medication plan" → scan → the medication plan agreement, accepted
        val tabs = main.findViewById<TabLayout>(R.id.ega_tab_layout_filter)
        val medication = app.getString(com.ibm.health.ega.ui.R.string.ega_tab_medication_title)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == medication }.select()
        // The card is waited for until it is both shown and clickable, because a click before its
        // listener is attached would do nothing.
        health.user.waitFor { main.find(com.ibm.health.ega.ui.R.id.ega_medication_scan_card)?.let { it.isShown && it.hasOnClickListeners() } == true }
        main.find(com.ibm.health.ega.ui.R.id.ega_medication_scan_card)!!.performClick()
        val choices = main.waitForView(com.ibm.health.ega.ui.R.id.ega_medication_plan_selection_rv) as RecyclerView
        layOut(choices)
        // The plan selection list is laid out first, because findViewHolderForAdapterPosition
        // returns null for rows that were never bound. The last row is the one tapped to reach the
        // agreement.
        choices.findViewHolderForAdapterPosition(choices.adapter!!.itemCount - 1)!!.itemView.performClick()
        val consent = main.waitForView(com.ibm.health.ega.ui.R.id.ega_consent_checkbox)
        health.user.waitFor { consent.isEnabled }
        consent.findViewById<View>(R.id.ega_fs_checkbox).performClick()
        health.user.settle(2)
        // fragments lists fragments depth first, with each parent before its children, so last
        // picks the most deeply nested fragment whose view holds both the consent checkbox and the
        // sheet's button.
        main.fragments().last { it.view?.findViewById<View>(com.ibm.health.ega.ui.R.id.ega_consent_checkbox) != null && it.view?.findViewById<View>(R.id.ega_bottomsheet_fab) != null }
            .requireView().findViewById<View>(R.id.ega_bottomsheet_fab).performClick()
        // The agreement counts as accepted once no MedicationPlanConsentFragment is still resumed.
        health.user.waitFor { main.fragments().none { it is com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentFragment && it.isResumed } }
        // Clearing the dialogs means awaitDialog below can only return for a dialog the export
        // shows.
        ShadowDialog.reset()

        // settings → data export → permission → file picker: the ZIP holds both modules' parts
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val export = open(tapEntry(settings, R.string.engine_data_export_title))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        export.findViewById<View>(R.id.epa_export_local).performClick()
        idle()

        val picker = shadowOf(export).nextStartedActivityForResult.intent
        val file = Uri.fromFile(File(app.cacheDir, "export.zip"))
        val zip = java.io.ByteArrayOutputStream()
        // Registering the stream sends whatever the export writes to this Uri into the in-memory
        // buffer, so the archive can be checked without reading the disk.
        shadowOf(app.contentResolver).registerOutputStream(file, zip)
        shadowOf(export).receiveResult(picker, Activity.RESULT_OK, Intent().setData(file))
        awaitDialog()

        assertEquals(app.getString(R.string.engine_alert_export_save_success_message), dialogMessage())
        val entries = unzip(zip.toByteArray())
        // the EGA's records in its own archive, the ePA's consents beside it
        assertTrue(entries.keys.toString(), "epa/consents.json" in entries.keys)
        // The EGA part is an archive nested inside the export. getValue throws if ega/ega.zip is
        // missing, and the nested bytes are unzipped again.
        val ega = unzip(entries.getValue("ega/ega.zip"))
        // among them the medication plan agreement the user just gave
        assertTrue(ega.keys.toString(), ega["ConsentDTO-consents.json"]!!.toString(Charsets.UTF_8).contains("MEDICATION_PLAN"))
        // The export's success dialog is cleared, so it is not taken for a dialog of the consent
        // history.
        ShadowDialog.reset()

        // settings → information → consent history: each module's consents (the ePA answers its own list)
        val legal = open(tapEntry(settings, R.string.engine_settings_info_title))
        legal.findViewById<TextView>(R.id.ega_legal_information_consents).performClick()
        val history = legal.findViewById<RecyclerView>(R.id.ega_consents_history_recycler)
        // The history loads asynchronously, so the test waits for at least one row before laying
        // the list out.
        health.user.waitFor { (history.adapter?.itemCount ?: 0) > 0 }
        layOut(history)
        // mapNotNull drops positions that have no bound view holder, and the filter drops rows
        // without a title view. associateBy keeps only the last row for a repeated title.
        val rows = (0 until history.adapter!!.itemCount).mapNotNull { history.findViewHolderForAdapterPosition(it)?.itemView }
            .filter { it.findViewById<TextView>(R.id.ega_consent_item_title) != null }
            .associateBy { it.findViewById<TextView>(R.id.ega_consent_item_title).text.toString() }
        val agreement = app.getString(com.ibm.health.ega.ui.R.string.ega_medication_plan_service_agreement_headline)
        assertTrue(rows.keys.toString(), agreement in rows.keys)

        // the medication plan agreement's row opens its own screen with the agreement's texts
        rows.getValue(agreement).performClick()
        // generateSequence stops at the first null intent. first skips any other started
        // activities and throws NoSuchElementException if no intent for the agreement screen was
        // started.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == AGREEMENT }
        val details = open(started)
        assertEquals(app.getString(com.ibm.health.ega.ui.R.string.ega_medication_plan_service_agreement_description),
            details.findViewById<TextView>(R.id.ega_agreement_medication_plan_description).text.toString())
        // The cancellation text is filled in after the screen opens, so the test waits for it
        // instead of asserting it at once.
        health.user.waitFor { details.findViewById<TextView>(R.id.ega_agreement_medication_plan_cancellation).text.isNotBlank() }

        // another consent's row opens the consent's details in the list's place
        rows.entries.first { it.key != agreement }.value.performClick()
        // The details appear inside the information screen itself, so the view is looked up in the
        // activity that is already open rather than in a newly started one.
        val text = legal.waitForView(R.id.ega_consent_history_details_activity_text) as TextView
        health.user.waitFor { text.text.isNotBlank() }
    }

    /**
     * The list is measured and laid out at 1080 by 20000 px so that all of its rows are bound.
     * With rows about 100 px high, around 200 rows fit.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
    }

    /**
     * The sequence ends when nextEntry returns null, and readBytes reads the current entry to its
     * end. If two entries share a name, toMap keeps the last one.
     */
    private fun unzip(bytes: ByteArray): Map<String, ByteArray> = java.util.zip.ZipInputStream(bytes.inputStream())
        .use { zip -> generateSequence { zip.nextEntry?.let { it.name to zip.readBytes() } }.toMap() }

    /**
     * The activity's own view tree is searched first, then the views of all its fragments,
     * including nested child fragments.
     */
    private fun Activity.find(id: Int): View? = findViewById(id) ?: fragments().firstNotNullOfOrNull { it.view?.findViewById<View>(id) }

    private fun Activity.waitForView(id: Int): View {
        // This waits until find returns a view, so the non-null assertion on the next line holds
        // unless the wait itself fails.
        health.user.waitFor { find(id) != null }
        return find(id)!!
    }

    private fun Activity.fragments(): List<androidx.fragment.app.Fragment> {
        fun all(fragment: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        // The cast needs a FragmentActivity. Any other activity throws ClassCastException.
        return (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }

    /** The consent history needs every module's consents: one that can't load them (no one signed in) fails the whole list. */
    @Test
    fun consentHistoryShowsAnErrorWhenAModuleCannotLoadItsConsents() {
        health.startContainer()
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val legal = open(tapEntry(settings, R.string.engine_settings_info_title))
        legal.findViewById<TextView>(R.id.ega_legal_information_consents).performClick()
        // With no one signed in, loading the consents fails, and the error dialog is the signal
        // that the load has ended.
        awaitDialog()

        assertEquals(app.getString(R.string.ega_error_app_technical_message), dialogMessage())
        // A failure in one module leaves the whole list empty rather than showing only the other
        // module's consents.
        assertEquals(0, legal.findViewById<RecyclerView>(R.id.ega_consents_history_recycler).adapter!!.itemCount)
    }

    @After
    fun tearDown() {
        // The flag is reset so the next test starts with CkCrypt2 in its default state.
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    private fun tapEntry(settings: Activity, title: Int): Intent {
        val list = settings.findViewById<RecyclerView>(R.id.ega_main_settings_recycler)
        // indexOfFirst returns -1 for a missing title. findViewHolderForAdapterPosition then
        // returns null, and the non-null assertion below fails.
        val position = (list.adapter as MainSettingsAdapter).items.indexOfFirst { it.stringId == title }
        // one long screen holds every entry
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // nextStartedActivity takes the intent off the queue, so each tap's intent is read only
        // once.
        return shadowOf(settings).nextStartedActivity
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs the activity through create, start and resume, and idle then lets its first
        // loads finish.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun awaitDialog() {
        val end = System.currentTimeMillis() + 40_000
        // The loop returns as soon as any dialog exists and gives up after 40 s, which is why the
        // tests clear ShadowDialog before waiting.
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) idle()
    }

    private companion object {
        const val AGREEMENT = "com.ibm.health.engine.consents.history.details.agreement.AgreementMedicationPlanActivity"
    }

    /**
     * This reads the standard message view of the latest dialog.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()

    private fun idle() {
        // 20 rounds of idling the main looper, each followed by a 10 ms sleep, give background
        // threads about 200 ms to post their results.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

}
