package com.ibm.health.ega.ui.medication

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elvatra.CkCrypt2
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.scanning.EgaBarcodeViewFotoApparat
import com.ibm.health.ega.ui.medication.entryflow.scan.MedicationScanFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDateFragment
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionFragment
import com.ibm.health.ega.ui.medication.list.MedicationFragment
import com.ibm.health.engine.MainTabActivity
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import de.fendevia.serviceapp.testing.SmartHealthUser
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import standin.backend.StandIns

/** The Medication tab's jobs (issue 26) from the Smart Health main screen through its screens, on StandIns. */
// a phone's height: below the tab's header frame its list gets the room to show its rows
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class MedicationScreensTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    private val user = health.user
    private lateinit var main: MainTabActivity

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /** G12 the Medication tab opens and lists it; G13 a medication added from the "+" sheet by its package's code. */
    @Test
    fun theMedicationTabOpensAndAScannedPackageIsAdded() {
        main = health.openSmartHealth()
        val kvnr = health.user.kvnr
        // G12: the Medication tab opens (its action card in the header frame)
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        val title = main.getString(R.string.ega_tab_medication_title)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == title }.select()
        user.settle()
        fragment<MedicationFragment>(main)

        // G13: "+" → Medication → the camera sees the package's code (decoded frames handed in as the camera gives them)
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        user.settle()
        tapText(main, main.getString(R.string.ega_icon_medication_title))
        val scan = fragment<MedicationScanFragment>(main)
        val camera = scan.requireView().findViewById<EgaBarcodeViewFotoApparat>(R.id.ega_medication_barcode_view)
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
        tapText(main, main.getString(R.string.ega_no))
        fab(main)
        // (the record is end-to-end encrypted: the stand-in holds it as the app wrote it)
        user.waitFor { standIns.ega.store.list(kvnr, "medications").size == 1 }
        // G12: the tab lists it
        val list = fragment<MedicationFragment>(main)
        user.waitFor { texts(list.requireView()).contains("Ibuprofen 400 mg Filmtabletten") }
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

    private fun fragments(on: FragmentActivity): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return on.supportFragmentManager.fragments.flatMap(::all)
    }

    /** The bottom bar's button of the sheet in front. */
    private fun fab(on: FragmentActivity) {
        val sheet = fragments(on).last { it is BaseBottomSheetFragment } as BaseBottomSheetFragment
        sheet.requireView().findViewById<View>(com.ibm.health.ui.R.id.ega_bottomsheet_fab).performClick()
        user.settle()
    }

    /** Taps the view showing [text] (or the clickable row it sits in) on the screens in front. */
    private fun tapText(on: FragmentActivity, text: String) {
        var view: View? = null
        user.waitFor { view = fragments(on).mapNotNull { it.view }.reversed().firstNotNullOfOrNull { find(it, text) }; view != null }
        tap(view!!)
    }

    private fun tap(view: View) {
        var target = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        user.settle()
    }

    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
