package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.datepicker.MaterialDatePicker
import com.elvatra.CkCrypt2
import com.google.android.material.tabs.TabLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.engine.MainTabActivity
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.consent.BaseConsentFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import de.fendevia.serviceapp.testing.SmartHealthUser
import org.junit.After
import standin.backend.StandIns

/**
 * The record's entries through the screens of the main screen, for the tests of one area each
 * ([VaccinationScreensTest], [CheckupScreensTest]; one class each, as the second Smart Health login in a process finds
 * the ePA's session of the first): one login ([SmartHealthUser]), then the jobs of the area in sequence, from the "+"
 * sheet over the tab to the group, detail, edit and delete screens; results are read from what the EGA backends
 * stand-in then holds for the user and from what the screens list.
 */
abstract class HealthRecordScreens {

    protected val standIns = StandIns.start()
    protected val health = SmartHealthUser(standIns)
    protected val user = health.user
    protected val kvnr get() = user.kvnr

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /** Opens the "+" sheet and taps the entry [title]. */
    protected fun addEntry(main: MainTabActivity, title: Int) {
        main.findViewById<View>(com.ibm.health.engine.R.id.ega_activity_home_fab).performClick()
        user.settle()
        tapText(main.window.decorView, main.getString(title))
    }

    protected fun selectTab(main: MainTabActivity, title: Int) {
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        val name = main.getString(title)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == name }.select()
        user.settle()
    }

    /** The screen shown in the bottom sheet on top. */
    protected fun sheetContent(activity: Activity): View {
        var view: View? = null
        try {
            user.waitFor {
                view = sheet(activity)?.childFragmentManager?.findFragmentById(R.id.ega_roundedsheet_content)?.view
                view != null
            }
        } catch (e: IllegalStateException) { throw IllegalStateException("no sheet: ${fragments(activity).map { it.javaClass.simpleName + ":" + it.isAdded }}", e) }
        return view!!
    }

    /** Waits until the sheet shows the page [page] (its class's simple name). */
    protected fun at(activity: Activity, page: String) {
        try {
            user.waitFor { sheet(activity)?.childFragmentManager?.findFragmentById(R.id.ega_roundedsheet_content)?.javaClass?.simpleName == page }
        } catch (e: IllegalStateException) {
            throw IllegalStateException("not at $page: ${fragments(activity).map { it.javaClass.simpleName + ":" + it.isAdded }}", e)
        }
        user.settle(2)
    }

    protected fun sheet(activity: Activity): BaseBottomSheetFragment? =
        fragments(activity).filterIsInstance<BaseBottomSheetFragment>().lastOrNull { it.isAdded && it.view != null }

    /** Taps the bottom sheet's round button (next, ok, save). */
    protected fun fab(activity: Activity) {
        user.waitFor { sheet(activity)?.view?.findViewById<View>(R.id.ega_bottomsheet_fab)?.isShown == true }
        sheet(activity)!!.requireView().findViewById<View>(R.id.ega_bottomsheet_fab).performClick()
        user.settle()
    }

    /** Taps the day of the shown month in the sheet's calendar. */
    protected fun pickDay(activity: Activity, day: Int) {
        val calendar = sheetContent(activity).findViewById<View>(R.id.ega_calendar_view)
        user.waitFor { find(calendar, day.toString()) != null }
        find(calendar, day.toString())!!.performClick()
        user.settle()
    }

    /** Sets the sheet's clock to [hour] and the minute step [minuteStep] (5 minutes each) as the spinners are turned. */
    protected fun setTime(activity: Activity, hour: Int, minuteStep: Int) {
        val clock = sheetContent(activity).findViewById<TimePicker>(R.id.ega_clock_view)
        clock.hour = hour
        clock.minute = minuteStep
        user.settle(2)
    }

    /** Agrees to the consent the sheet shows: its box ticked, the round button (past the arrow that scrolls down). */
    protected fun giveConsent(activity: Activity) {
        var box: View? = null
        try {
            user.waitFor { box = all(activity.window.decorView).firstOrNull { it.id == R.id.ega_consent_checkbox && it.isShown }; box != null }
        } catch (e: IllegalStateException) {
            throw IllegalStateException("no consent: ${fragments(activity).map { it.javaClass.simpleName }} ${all(activity.window.decorView).filter { it.id == R.id.ega_consent_checkbox }.map { v -> generateSequence(v) { it.parent as? View }.map { it.javaClass.simpleName + "/" + it.visibility }.toList() }}", e)
        }
        box!!.findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick()
        user.settle(2)
        val sheet = generateSequence(box) { it.parent as? View }.first { it.findViewById<View>(R.id.ega_bottomsheet_fab) != null }
        // read to its end
        generateSequence(box) { it.parent as? View }.filterIsInstance<NestedScrollView>().first().fullScroll(View.FOCUS_DOWN)
        user.settle(2)
        repeat(5) {
            if (box!!.isAttachedToWindow) sheet.findViewById<View>(R.id.ega_bottomsheet_fab).performClick()
            user.settle(5)
        }
        // (a consent that ends its screen finishes the activity)
        check(!box!!.isShown || activity.isFinishing) { "consent still shown: ${fragments(activity).filterIsInstance<BaseBottomSheetFragment>().map { it.bottomBarState }}" }
    }

    /** The UI kit's consent sheet (the ePA's) shown: ticked, confirmed. */
    protected fun consent(activity: Activity) {
        user.waitFor { fragments(activity).any { it is BaseConsentFragment && it.view != null } }
        val sheet = fragments(activity).filterIsInstance<BaseConsentFragment>().last { it.view != null }.requireView()
        val box = sheet.findViewById<HuiFsCheckbox>(com.ibm.health.ui.R.id.consent_check_box)
        user.waitFor { box.isEnabled }
        box.findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick()
        sheet.findViewById<View>(com.ibm.health.ui.R.id.consent_save_confirm).performClick()
        user.settle()
    }

    /**
     * The consent behind a tab's hint card for a profile without birth date and gender: the page [prerequisites] asks
     * for them first (the picker's day, female), then the consent is given ([giveConsent]).
     */
    protected fun giveConsentWithProfile(main: MainTabActivity, prerequisites: String) {
        at(main, prerequisites)
        sheetContent(main).findViewById<View>(R.id.ega_consent_patient_birthdate).performClick()
        user.settle()
        val birthDate = fragments(main).filterIsInstance<MaterialDatePicker<*>>().single()
        user.waitFor { birthDate.dialog?.isShowing == true }
        birthDate.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        user.settle()
        tapText(sheetContent(main), main.getString(R.string.ega_gender_female))
        fab(main)
        giveConsent(main)
    }

    /** Taps the group [title] on the tab shown; its screen ([type]) once its list [list] shows its one row. */
    protected fun openGroup(main: MainTabActivity, title: String, type: Class<out Activity>, list: Int): Pair<Activity, RecyclerView> {
        tapText(main.window.decorView, title)
        val group = health.open(type).get()
        val rows = group.findViewById<RecyclerView>(list)
        user.waitFor { (rows.adapter?.itemCount ?: 0) == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        return group to rows
    }

    /** Taps the first row of a group's list (its swipe layout's surface); the detail screen [type] it opens. */
    protected fun <T : Activity> openRow(rows: RecyclerView, type: Class<T>): T {
        (rows.findViewHolderForAdapterPosition(0)!!.itemView as SwipeLayout).surfaceView.performClick()
        return health.open(type).get()
    }

    /** Answers the dialog shown with its positive button. */
    protected fun confirm() {
        user.waitForDialog { it is androidx.appcompat.app.AlertDialog }
        user.confirmDialog()
    }

    protected fun all(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun type(root: View, field: Int, text: String) {
        user.waitFor { root.findViewById<View>(field)?.isShown == true }
        root.findViewById<EditText>(field).setText(text)
        user.settle(2)
    }

    /** Taps the shown view with [text] (or the nearest of its parents that takes taps). */
    protected fun tapText(root: View, text: String) {
        try { user.waitFor { find(root, text) != null } } catch (e: IllegalStateException) {
            val hidden = all(root).filter { it is TextView && it.text.toString() == text }.map { v -> generateSequence(v) { it.parent as? View }.map { it.javaClass.simpleName + "/" + it.visibility + "/" + it.isAttachedToWindow }.toList() }
            throw IllegalStateException("no $text in ${texts(root)}; ${fragments(root.context as Activity).map { it.javaClass.simpleName }}; $hidden", e)
        }
        var view = find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "nothing to tap shows $text" }.performClick()
        user.settle()
    }

    protected fun shows(root: View, text: String) = find(root, text) != null

    protected fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    protected fun fragments(activity: Activity): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return (activity as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }
}
