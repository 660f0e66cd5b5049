package de.fendevia.serviceapp.modules.ega

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.TextView
import com.elvatra.CkCrypt2
import com.google.android.material.tabs.TabLayout
import com.ibm.health.ega.ui.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import de.fendevia.serviceapp.testing.SmartHealthUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns
import java.io.File

/**
 * Issue 29, G30–G32: documents and medical cases from Smart Health's main screen, on the service app's container and
 * StandIns (SmartHealthUser logs in). One login a JVM: the ePA SDK keeps its login for the process.
 */
@RunWith(RobolectricTestRunner::class)
class EgaRecordScreensTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    private val app = health.app
    private val screens = EgaScreens(health)

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /**
     * From the "+" sheet: G32 a medical case with the title typed, stored and listed on the Cases tab; G30 a PDF picked
     * in the files app, uploaded with the title typed, listed on the Documents tab; G31 its detail opened from the
     * list, then deleted from its menu.
     */
    @Test
    fun aMedicalCaseAndAPickedDocumentAreStoredListedOpenedAndDeleted() {
        val main = health.openSmartHealth()
        ShadowDialog.reset()
        // the device: the files app answers the picker, its type map knows PDF
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        val picked = File(app.filesDir, "Laborwerte.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }

        // G32: a medical case from the "+" sheet, listed on the Cases tab
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        screens.tapText(main, app.getString(R.string.ega_icon_cases_title))
        screens.waitFor("case entry") { main.findViewById<TextView>(R.id.ega_medical_case_title_field_edit)?.isShown == true }
        main.findViewById<TextView>(R.id.ega_medical_case_title_field_edit).text = "Knie links"
        screens.tapFab(main)
        screens.waitFor("case saved") { standIns.ega.store.list(health.user.kvnr, "medical-cases").size == 1 }
        // the backend keeps it encrypted
        assertFalse(standIns.ega.store.list(health.user.kvnr, "medical-cases").single().toString().contains("Knie links"))
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        val cases = app.getString(R.string.ega_cases_label)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == cases }.select()
        screens.waitFor("case listed") { screens.find(main.window.decorView, "Knie links") != null }

        // G30: "+" → Document → PDF → the file picked
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        screens.tapText(main, app.getString(R.string.ega_icon_document_title))
        screens.tapText(main, app.getString(R.string.ega_document_typepdf_label))
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // the summary: the user's title, the optional fields, then save
        screens.waitFor("summary") { main.findViewById<TextView>(R.id.ega_document_entry_title_edit)?.isShown == true }
        main.findViewById<TextView>(R.id.ega_document_entry_title_edit).text = "Blutbild März"
        screens.tapFab(main)
        screens.waitFor("optionals") { main.findViewById<View>(R.id.ega_document_picker_note)?.isShown == true }
        screens.tapFab(main)
        screens.waitFor("upload") { standIns.ega.store.list(health.user.kvnr, "documents").size == 1 }
        val stored = standIns.ega.store.list(health.user.kvnr, "documents").single()
        assertTrue(standIns.ega.store.file(health.user.kvnr, "documents/" + stored["id"].asString)!!.isNotEmpty())
        assertFalse(stored.toString().contains("Blutbild"))
        // the Documents tab lists it
        screens.waitFor("listed") { screens.find(main.window.decorView, "Blutbild März") != null }

        // G31: opened, its detail shows the document; deleted from its menu, after the confirmation
        screens.tapText(main, "Blutbild März")
        val detail = health.open<Activity>("com.ibm.health.ega.ui.document.detail.DocumentDetailActivity").get()
        screens.waitFor("detail") { screens.find(detail.window.decorView, "Blutbild März") != null }
        screens.menu(detail, R.string.ega_entry_delete_label)
        screens.confirm()
        screens.waitFor("deleted") { standIns.ega.store.list(health.user.kvnr, "documents").isEmpty() && detail.isFinishing }
    }
}
