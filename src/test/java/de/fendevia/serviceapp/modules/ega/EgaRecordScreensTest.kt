package de.fendevia.serviceapp.modules.ega

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.tabs.TabLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.document.entryflow.summary.DocumentSummaryFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import io.fotoapparat.Fotoapparat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Documents and medical cases from Smart Health's main screen, on the service app's container and
 * StandIns (SmartHealthUser logs in). One login a JVM: the ePA SDK keeps its login for the process.
 */
@RunWith(RobolectricTestRunner::class)
class EgaRecordScreensTest : EgaScreensTest() {

    /**
     * From the "+" sheet: a medical case with the title typed, stored and listed on the Cases tab; a PDF picked
     * in the files app, uploaded with the title typed, listed on the Documents tab; its detail opened from the
     * list, its file downloaded to the viewer, its title edited, then deleted from its menu; a photo of two pages
     * taken with the camera, cropped, uploaded as one PDF and listed.
     */
    @Test
    fun aMedicalCaseAndDocumentsAreStoredListedOpenedEditedAndDeleted() {
        val main = health.openSmartHealth()
        ShadowDialog.reset()
        val picked = File(app.filesDir, "Laborwerte.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }

        // a medical case from the "+" sheet, listed on the Cases tab
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        screens.tapText(main, app.getString(R.string.ega_icon_cases_title))
        // (the sheet is ready when its heading shows: the draft the typed title goes to is made)
        screens.waitFor("case entry") { main.findViewById<TextView>(R.id.ega_medical_case_title_field_edit)?.isShown == true &&
            screens.find(main.window.decorView, app.getString(R.string.ega_cases_title)) != null }
        // a title of blanks only is none: the sheet offers no saving for it
        main.findViewById<TextView>(R.id.ega_medical_case_title_field_edit).text = "   "
        health.user.settle()
        assertEquals(BottomSheet.BottomBarState.Cancel, sheet(main)!!.bottomBarState)
        main.findViewById<TextView>(R.id.ega_medical_case_title_field_edit).text = "Knie links"
        // (the draft takes the title in the background, as a user types; saving reads the draft)
        screens.waitFor("title kept") { egaDeps.medicalCase.store().load().blockingGet()?.name == "Knie links" }
        screens.tapFab(main)
        // saved when the sheet has closed (the user waits for that before tapping "+" again)
        screens.waitFor("case saved") { standIns.ega.store.list(health.user.kvnr, "medical-cases").size == 1 &&
            main.findViewById<View>(R.id.ega_medical_case_title_field_edit)?.isShown != true }
        // the backend keeps it encrypted
        assertFalse(standIns.ega.store.list(health.user.kvnr, "medical-cases").single().toString().contains("Knie links"))
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        val cases = app.getString(R.string.ega_cases_label)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == cases }.select()
        screens.waitFor("case listed") { screens.find(main.window.decorView, "Knie links") != null }

        // "+" → Document → PDF → the file picked (from a files app that names it but gives no size), titled, saved
        val document = Uri.parse("content://files.app/document/Laborwerte.pdf")
        ShadowContentResolver.registerProviderInternal("files.app", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
            override fun getType(uri: Uri) = "application/pdf"
            override fun insert(uri: Uri, values: ContentValues?) = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        shadowOf(app.contentResolver).registerInputStream(document, picked.inputStream())
        screens.addPdf(main, picked, "Blutbild März", uri = document)
        screens.waitFor("upload") { standIns.ega.store.list(health.user.kvnr, "documents").size == 1 }
        val stored = standIns.ega.store.list(health.user.kvnr, "documents").single()
        assertTrue(standIns.ega.store.file(health.user.kvnr, "documents/" + stored["id"].asString)!!.isNotEmpty())
        assertFalse(stored.toString().contains("Blutbild"))
        // the Documents tab lists it
        screens.waitFor("listed") { screens.find(main.window.decorView, "Blutbild März") != null }

        // opened, its detail shows the document
        screens.tapText(main, "Blutbild März")
        val detail = health.open<Activity>("com.ibm.health.ega.ui.document.detail.DocumentDetailActivity").get()
        screens.waitFor("detail") { screens.find(detail.window.decorView, "Blutbild März") != null }
        // download: its attachment reaches the PDF viewer as the file picked (downloaded, decrypted)
        assertArrayEquals(picked.readBytes(), screens.openAttachment(detail).readBytes())
        // edit: a new title typed in the edit sheet is stored and shown
        screens.menu(detail, R.string.ega_entry_edit_label)
        screens.waitFor("edit sheet") { detail.findViewById<TextView>(R.id.ega_document_entry_title_edit)?.text?.toString() == "Blutbild März" }
        detail.findViewById<TextView>(R.id.ega_document_entry_title_edit).text = "Blutbild April"
        // locked (as while it uploads), the sheet takes no note typed
        val summary = FragmentManager.findFragment<DocumentSummaryFragment>(detail.findViewById(R.id.ega_document_entry_title_edit))
        summary.toggleEditable(false)
        detail.findViewById<TextView>(R.id.ega_document_picker_note_edit).text = "nüchtern"
        health.user.settle()
        assertFalse(egaDeps.document.store().load().blockingGet()?.note == "nüchtern")
        summary.toggleEditable(true)
        // (a stored document's summary shows its optional fields at once)
        screens.tapFab(detail)
        screens.waitFor("edited") { standIns.ega.store.list(health.user.kvnr, "documents").single().toString() != stored.toString() }
        screens.waitFor("shown") { screens.find(detail.window.decorView, "Blutbild April") != null }
        // delete: from its menu, after the confirmation
        screens.menu(detail, R.string.ega_entry_delete_label)
        screens.confirm()
        screens.waitFor("deleted") { standIns.ega.store.list(health.user.kvnr, "documents").isEmpty() && detail.isFinishing }

        // photo: "+" → Document → Camera; the camera sees a page; each picture cropped, then another page, then done
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Fotoapparat.sceneForTests = File(app.cacheDir, "page.jpg").apply {
            outputStream().use { Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        screens.tapText(main, app.getString(R.string.ega_icon_document_title))
        screens.tapText(main, app.getString(R.string.ega_document_typecamera_label))
        for (page in 1..2) {
            screens.waitFor("camera $page") { main.findViewById<View>(R.id.ega_document_camera_preview)?.isShown == true }
            screens.tapFab(main)
            screens.waitFor("crop $page") { main.findViewById<View>(R.id.cropView)?.isShown == true }
            screens.tapFab(main)
            screens.waitFor("result $page") { main.findViewById<View>(R.id.ega_document_image_view)?.isShown == true }
            screens.tapFab(main)
            // the dialog's "yes" (add a page) takes another page, "no" goes on to the title
            screens.confirm(if (page == 1) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE)
        }
        screens.waitFor("summary") { screens.shownView(main, R.id.ega_document_entry_title_edit) != null }
        assertTrue(screens.shown(main).contains("2 " + app.getString(R.string.ega_document_fotos_title)))
        (screens.shownView(main, R.id.ega_document_entry_title_edit) as TextView).text = "Überweisung"
        screens.tapFabOf(main, R.id.ega_document_entry_title_edit)
        screens.waitFor("optionals") { screens.shownView(main, R.id.ega_document_picker_note) != null }
        screens.tapFabOf(main, R.id.ega_document_entry_title_edit)
        screens.waitFor("sheet closed") { screens.shownView(main, R.id.ega_document_entry_title_edit) == null }
        screens.waitFor("photos uploaded") { standIns.ega.store.list(health.user.kvnr, "documents").size == 1 }
        screens.waitFor("photos listed") { screens.find(main.window.decorView, "Überweisung") != null }
        // one PDF of both pages, as the viewer gets it
        screens.tapText(main, "Überweisung")
        val photos = health.open<Activity>("com.ibm.health.ega.ui.document.detail.DocumentDetailActivity").get()
        assertEquals(2, PDDocument.load(screens.openAttachment(photos)).use { it.numberOfPages })
    }
}
