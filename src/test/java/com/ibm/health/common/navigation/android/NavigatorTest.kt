/*
 * Drives the navigation library in Robolectric activities. A wrapper activity opens a fragment
 * from its nav arguments, pushes further fragments and pops them on back. ActivityNavigator starts
 * an activity whose arguments are read back. On a host activity, popUntil stops at the first
 * matching fragment or also removes it when inclusive, and a sheet's modal overlay closes the
 * sheet on an outside click. The global dependencies androidDeps and navigationDeps are assigned
 * inside the tests that need them, before any intent is built or any activity is started.
 */
package com.ibm.health.common.navigation.android

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.common.android.utils.AndroidDependencies
import com.ibm.health.common.android.utils.androidDeps
import com.ibm.health.ui.FragmentWrapperActivity
import com.ibm.health.ui.FragmentWrapperActivityNav
import kotlinx.parcelize.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {

    /**
     * Implementing NavigatorOwner with a Navigator bound to the activity is what lets pushed
     * fragments find it.
     */
    class HostActivity : FragmentActivity(), NavigatorOwner {
        override val navigator = Navigator(this)
    }

    open class NoteFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            View(requireContext())
    }

    /**
     * The SheetPaneNavigation marker makes pushing this fragment show it over the modal overlay
     * view asserted below.
     */
    class SheetFragment : NoteFragment(), SheetPaneNavigation

    /**
     * The text argument identifies each screen in the assertions.
     */
    @Parcelize
    class NoteNav(val text: String) : FragmentNav(NoteFragment::class)

    /**
     * The nav names HostActivity as its target and carries an id as argument.
     */
    @Parcelize
    class HostNav(val id: Int) : IntentNav(HostActivity::class)

    /**
     * setup moves the activity through creation to the resumed state.
     */
    private fun start(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    /**
     * The top screen is the fragment held in the content container.
     */
    private fun HostActivity.top(): Fragment = supportFragmentManager.findFragmentById(android.R.id.content)!!

    @Test
    fun wrapperScreenOpensItsFragmentWithArgsGoesForwardAndBack() {
        val application: Application = ApplicationProvider.getApplicationContext()
        // The test application is installed as androidDeps before the wrapper intent is built.
        androidDeps = object : AndroidDependencies() {
            override val application: Application = application
        }
        val intent = FragmentWrapperActivityNav(NoteNav("list")).toIntent(application)
        val activity = Robolectric.buildActivity(FragmentWrapperActivity::class.java, intent).setup().get()
        fun top() = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!
        assertEquals("list", top().getArgs<NoteNav>().text)

        top().findNavigator().push(NoteNav("detail"))
        assertEquals("detail", top().getArgs<NoteNav>().text)

        // The first back press pops "detail"; the second, with only "list" left, finishes the
        // activity.
        activity.onBackPressed()
        assertEquals("list", top().getArgs<NoteNav>().text)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startsAnActivityWithItsArgs() {
        navigationDeps = object : NavigationDependencies() {
            override val application: Application = ApplicationProvider.getApplicationContext()
        }
        val activity = start()
        // The shadow records the started intent instead of launching it, so the test builds the
        // activity from that intent itself.
        ActivityNavigator().startActivity(HostNav(7))

        val intent = shadowOf(activity).nextStartedActivity
        val started = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        assertEquals(7, started.getArgs<HostNav>().id)
        // current reports the arguments of the activity that was just built.
        assertEquals(7, (ActivityNavigator().current as HostNav).id)
    }

    @Test
    fun popUntilStopsAtTheFirstMatchAndOverlaysCloseOnOutsideClicks() {
        val activity = start()
        activity.navigator.push(NoteNav("root"))
        activity.navigator.push(NoteNav("target"))
        activity.navigator.push(NoteNav("form"))
        // A fragment instance is pushed directly rather than through a nav object.
        activity.navigator.push(SheetFragment())
        val overlay = activity.findViewById<View>(com.ibm.health.common.navigation.android.R.id.navigator_modal_overlay_view)!!
        // Clicking the overlay closes the sheet, so "form" is on top again.
        overlay.performClick()
        assertEquals("form", activity.top().getArgs<NoteNav>().text)

        // popUntil removes the screens above the first match and leaves the match on top;
        // inclusive also removes the match, which leaves "root".
        activity.navigator.popUntil { (it as? Fragment)?.getOptionalArgs<NoteNav>()?.text == "target" }
        assertEquals("target", activity.top().getArgs<NoteNav>().text)
        activity.navigator.popUntil(inclusive = true) { (it as? Fragment)?.getOptionalArgs<NoteNav>()?.text == "target" }
        assertEquals("root", activity.top().getArgs<NoteNav>().text)
        // The overlay view is gone once the sheet has closed.
        assertTrue(activity.findViewById<View>(com.ibm.health.common.navigation.android.R.id.navigator_modal_overlay_view) == null)
    }
}
