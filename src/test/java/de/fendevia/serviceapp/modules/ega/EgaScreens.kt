package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import de.fendevia.serviceapp.testing.SmartHealthUser
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The EGA screens' own controls as a user works them (on SmartHealthUser's settle and waitFor): texts, the sheets' button, header menus, dialogs. */
class EgaScreens(private val health: SmartHealthUser) {
    private val app = health.app

    fun tapFab(activity: Activity) {
        activity.findViewById<View>(com.ibm.health.ui.R.id.ega_bottomsheet_fab).performClick()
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

    /** Answers the EGA's dialog with its positive button. */
    fun confirm() {
        waitFor("dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        health.user.settle(2)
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

    fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    fun find(root: View, text: String): View? = views(root).firstOrNull { it is TextView && it.text.toString() == text && it.isShown }
}
