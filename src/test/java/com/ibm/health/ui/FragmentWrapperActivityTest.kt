/*
 * Starts FragmentWrapperActivity from FragmentWrapperActivityNav's intent with a destination that
 * builds LoadingFragment. The tests then call the activity's loading, dialog and error methods and
 * build two frame views inside it. Dialog fragments are committed through the paused main looper,
 * so each test idles the looper between calling the activity and looking up a fragment by its tag.
 * Before each test, androidDeps is set to the Robolectric application.
 */
package com.ibm.health.ui

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.common.android.utils.AndroidDependencies
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.common.navigation.android.FragmentDestination
import com.ibm.health.ui.detailview.EgaDetailViewFrame
import com.ibm.health.ui.detailview.row.EgaDetailViewTableRow
import com.ibm.health.ui.detailview.row.EgaDetailViewTextRow
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.dialog.HuiLoadingDialog
import com.ibm.health.ui.dialog.InfoDialogFragment
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The UI kit's wrapper screen shows a fragment and serves as [com.ibm.health.ui.dialog.DialogView]:
 * dialogs, the loading dialog and a detail view with rows.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentWrapperActivityTest {

    @Parcelize
    class LoadingScreen : FragmentDestination {
        override fun build(): Fragment = LoadingFragment()
    }

    private val application: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        androidDeps = object : AndroidDependencies() {
            override val application: Application = this@FragmentWrapperActivityTest.application
        }
    }

    private fun launch(): FragmentWrapperActivity {
        val intent = FragmentWrapperActivityNav(LoadingScreen()).toIntent(application)
        // setup() takes the activity through create, start, resume and visible, so the fragment
        // added while it is created is present when get returns.
        return Robolectric.buildActivity(FragmentWrapperActivity::class.java, intent).setup().get()
    }

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsTheWrappedFragment() {
        val activity = launch()
        // single() fails on zero or on several fragments, so this also checks that nothing else
        // was added.
        assertTrue(activity.supportFragmentManager.fragments.single() is LoadingFragment)
    }

    @Test
    fun loadingDialogComesAndGoes() {
        val activity = launch()
        activity.setLoading(true)
        idle()
        // If no fragment carries this tag, the cast throws and the test fails there.
        val dialog = activity.supportFragmentManager.findFragmentByTag("EgaLoadingDialog") as HuiLoadingDialog
        assertTrue(dialog.dialog!!.isShowing)

        activity.setLoading(false)
        idle()
        // After setLoading(false) and an idle, the dialog fragment is removed, not only hidden.
        assertNull(activity.supportFragmentManager.findFragmentByTag("EgaLoadingDialog"))
    }

    @Test
    fun messageDialogShowsItsTextsAndRunsThePositiveAction() {
        val activity = launch()
        var confirmed = false
        activity.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_error_timeout_title,
                messageRes = R.string.ega_error_timeout_message,
                positiveAction = { confirmed = true }
            )
        )
        idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag(EgaDialog.Message.TAG) as InfoDialogFragment
        val alert = fragment.dialog as AlertDialog
        assertEquals(
            activity.getString(R.string.ega_error_timeout_message),
            alert.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )

        // performClick runs the positive action at once, but removing the fragment needs another
        // idle.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(confirmed)
        assertNull(activity.supportFragmentManager.findFragmentByTag(EgaDialog.Message.TAG))
    }

    @Test
    fun detailViewPutsItsRowsBelowTheHeader() {
        val activity = launch()
        val frame = EgaDetailViewFrame(activity)
        frame.setupHeaderInfo(title = "Ibuprofen 400", subtitle1 = "Tablet")
        val dose = EgaDetailViewTextRow(activity).apply {
            setTitle("Dose")
            setValue("1-0-1")
        }
        val note = EgaDetailViewTextRow(activity).apply { setTitle("Note") }
        val table = EgaDetailViewTableRow(activity).apply {
            setTitle(R.string.ega_current_selection)
            setValue("3")
        }
        frame.addView(dose)
        frame.addView(note)
        frame.addView(table)
        activity.setContentView(frame)
        // A null value hides the whole row (GONE). This is called after the row is in the frame.
        note.setValueOrHide(null as String?)

        val content = frame.findViewById<LinearLayout>(R.id.ega_detail_view_content)
        // Rows added to the frame end up in the inner content layout, in the order they were
        // added, not as direct children of the frame.
        assertEquals(listOf<View>(dose, note, table), (0 until content.childCount).map { content.getChildAt(it) })
        assertEquals("Ibuprofen 400", frame.findViewById<TextView>(R.id.ega_dvh_title).text.toString())
        assertEquals("1-0-1", dose.findViewById<TextView>(R.id.ega_detail_subtitle).text.toString())
        assertEquals(View.GONE, note.visibility)
        assertFalse(dose.visibility == View.GONE)
    }

    @Test
    fun errorsShowTheDialogOfTheirKindOrOfTheirCause() {
        val activity = launch()
        // Shows the error, reads the title resource from the dialog fragment's arguments, then
        // dismisses it and idles. The next call's lookup by tag then finds the new dialog and not
        // the old one.
        fun titleShownFor(error: Throwable): String {
            activity.onError(error)
            idle()
            val fragment = activity.supportFragmentManager.findFragmentByTag(EgaDialog.Message.TAG) as InfoDialogFragment
            val title = fragment.args!!.egaDialog.titleRes!!
            fragment.dismiss()
            idle()
            return activity.getString(title)
        }

        assertEquals(activity.getString(R.string.ega_error_internet_connection_title), titleShownFor(UnknownHostException()))
        assertEquals(
            activity.getString(R.string.ega_error_timeout_title),
            titleShownFor(IllegalStateException("wrapped", SocketTimeoutException()))
        )
        // An exception of no recognised kind and with no cause gets the technical error title.
        assertEquals(activity.getString(R.string.ega_error_app_technical_title), titleShownFor(IllegalStateException()))
    }

    @Test
    fun actionHeaderFramePutsItsChildrenBelowTheHeaderAndCoversThemWhileLoading() {
        val activity = launch()
        val frame = HuiActionHeaderViewFrame(activity)
        val child = TextView(activity)
        frame.addView(child)
        activity.setContentView(frame)

        val content = frame.findViewById<LinearLayout>(R.id.ega_hui_action_header_view_frame_content)
        // Index 0 holds the header itself, and children added to the frame follow from index 1.
        assertTrue(content.getChildAt(0) is HuiActionHeaderView)
        assertEquals(child, content.getChildAt(1))
        val loading = frame.findViewById<View>(R.id.ega_loading_animation_view)
        // The visibility is checked without idling, so setLoading changes it at once.
        frame.setLoading(true)
        assertEquals(View.VISIBLE, loading.visibility)
        frame.setLoading(false)
        assertEquals(View.GONE, loading.visibility)
    }
}
