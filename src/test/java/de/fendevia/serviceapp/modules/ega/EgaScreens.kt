package de.fendevia.serviceapp.modules.ega

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiFsSwitch
import org.junit.Assert.assertEquals
import java.io.File
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import de.fendevia.serviceapp.testing.SmartHealthUser
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The EGA screen tests' setup: HealthRecordScreens' stand-ins and Smart Health user (one login a test method), and the screens' controls. */
abstract class EgaScreensTest : HealthRecordScreens() {
    protected val app = health.app
    protected val screens = EgaScreens(health)
}

/** The EGA screens' own controls as a user works them (on SmartHealthUser's settle and waitFor): texts, the sheets' button, header menus, dialogs. */
class EgaScreens(private val health: SmartHealthUser) {
    private val app = health.app

    fun tapFab(activity: Activity) {
        try {
            waitFor("sheet button") { activity.findViewById<View>(com.ibm.health.ui.R.id.ega_bottomsheet_fab)?.isShown == true }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; shown: ${shown(activity)}; fragments: ${(activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments}", e)
        }
        activity.findViewById<View>(com.ibm.health.ui.R.id.ega_bottomsheet_fab).performClick()
        health.user.settle(2)
    }

    /** Taps the round button of the sheet that shows [field]. */
    fun tapFabOf(activity: Activity, field: Int) {
        waitFor("field") { shownView(activity, field) != null }
        generateSequence(shownView(activity, field)) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(com.ibm.health.ui.R.id.ega_bottomsheet_fab) }.performClick()
        health.user.settle(2)
    }

    /** Opens the screen's header menu and picks the item. */
    fun menu(activity: Activity, item: Int) = menu(activity.window.decorView, item)

    /** Opens the header menu shown within [root] and picks the item. */
    fun menu(root: View, item: Int) {
        val button = views(root).filterIsInstance<EgaPopupMenu>().first { it.isShown }
        button.performClick()
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.performItemClick(null, button.getItems().indexOfFirst { it.textRes == item }, 0)
        health.user.settle(2)
    }

    /** Answers the EGA's dialog with its positive (or the given) button. */
    fun confirm(button: Int = AlertDialog.BUTTON_POSITIVE) {
        waitFor("dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        health.user.settle(2)
    }

    /**
     * "+" → Document → PDF: the files app answers the picker with [file] (as [uri]); the summary gets [title] typed (and
     * the Medical ID switch on if [forMedicalId]) and is saved.
     */
    fun addPdf(main: Activity, file: File, title: String, forMedicalId: Boolean = false, uri: Uri = Uri.fromFile(file)) {
        // the device: the files app answers the picker, its type map knows PDF
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        tapText(main, app.getString(R.string.ega_icon_document_title))
        tapText(main, app.getString(R.string.ega_document_typepdf_label))
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        // the summary: the user's title, the optional fields, then save
        waitFor("summary") { shownView(main, R.id.ega_document_entry_title_edit) != null }
        (shownView(main, R.id.ega_document_entry_title_edit) as TextView).text = title
        tapFabOf(main, R.id.ega_document_entry_title_edit)
        waitFor("optionals") { shownView(main, R.id.ega_document_picker_note) != null }
        if (forMedicalId) {
            (shownView(main, R.id.ega_document_switch_medical_id) as HuiFsSwitch).isChecked = true
            health.user.settle(2)
        }
        tapFabOf(main, R.id.ega_document_entry_title_edit)
        waitFor("sheet closed") { shownView(main, R.id.ega_document_entry_title_edit) == null }
    }

    /** Taps the detail's first attachment; returns the file the app hands to the PDF viewer (a copy in its cache). */
    fun openAttachment(detail: Activity): File {
        detail.findViewById<ViewGroup>(com.ibm.health.ui.R.id.ega_attachments_container).getChildAt(0).performClick()
        health.user.settle(2)
        var viewer: Intent? = null
        val started = mutableListOf<Intent>()
        try {
            waitFor("viewer") {
                started += generateSequence { shadowOf(detail).nextStartedActivityForResult?.intent }
                viewer = started.firstOrNull { it.action == Intent.ACTION_VIEW }
                viewer != null
            }
        } catch (e: AssertionError) { throw AssertionError("${e.message}; started: $started", e) }
        assertEquals("application/pdf", viewer!!.type)
        return app.cacheDir.walk().first { it.name == viewer!!.data!!.lastPathSegment }
    }

    fun tapText(activity: Activity, text: String) {
        try {
            waitFor(text) { find(activity.window.decorView, text) != null }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; shown: ${shown(activity)}; fragments: ${(activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.fragments}", e)
        }
        var view = find(activity.window.decorView, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        health.user.settle(2)
    }

    fun waitFor(what: String, done: () -> Boolean) {
        try {
            health.user.waitFor(done)
        } catch (e: IllegalStateException) {
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d -> views(d.window!!.decorView).filterIsInstance<TextView>().map { it.text } }
            throw AssertionError("$what: timed out (dialog: $dialog)", e)
        }
    }

    /** The texts the activity shows (for a failure's message). */
    fun shown(activity: Activity): List<String> = views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** The shown view with the id that lies on top (the last one laid out). */
    fun shownView(activity: Activity, id: Int): View? = views(activity.window.decorView).lastOrNull { it.id == id && it.isShown }

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    fun find(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
}
