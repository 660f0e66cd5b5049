/*
 * Starts MainActivity from the package's launcher intent, lets the app settle, and checks which
 * fragment fills fragmentContainer. The first test checks a first start without registration. The
 * second test pages the info slides to the Basic choice, ends that activity, and starts a new one
 * from the same intent to check that the next start opens DynamicPageFragment.
 */
package de.fendevia.serviceapp

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.view.View
import androidx.viewpager.widget.ViewPager
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageFragment
import de.fendevia.serviceapp.modules.infoslides.InfoSlidePagerFragment
import de.fendevia.serviceapp.modules.register.RegisterBasicWelcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The launcher intent starts MainActivity; an unregistered first start shows the info slides, and the
 * choice made there is kept in the preferences (Prefs) for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @Test
    fun unregisteredFirstStartShowsTheInfoSlides() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Checks that Robolectric runs the app's own application class.
        assertTrue(context is ServiceApplication)
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        settle()

        // The message names the fragment actually shown if the check fails.
        assertTrue("shown: ${shown(activity)}", shown(activity) is InfoSlidePagerFragment)
    }

    @Test
    fun theBasicChoiceIsKeptInThePreferencesAndTheNextStartOpensTheStartScreen() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val first = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        settle()
        // Page 1 of the pager holds the startBasic choice; the click goes to its inner buttonLabel
        // view.
        first.get().findViewById<ViewPager>(R.id.pager).currentItem = 1
        settle()
        first.get().findViewById<View>(R.id.startBasic).findViewById<View>(R.id.buttonLabel).performClick()
        settle()
        assertTrue(shown(first.get()) is RegisterBasicWelcome)
        // The first activity is taken through pause, stop and destroy before the second start.
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        settle()
        assertTrue("shown: ${shown(second)}", shown(second) is DynamicPageFragment)
    }

    /**
     * Null when the container is empty, and the "is" checks then fail.
     */
    private fun shown(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /**
     * Twelve rounds, each sleeping 200 ms for background threads and then moving the looper clock
     * 1 s: about 2.4 s of real time and 12 s of looper time. Each round also confirms a showing
     * AlertDialog with its positive button.
     */
    private fun settle() {
        repeat(12) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // the host's su binary makes RootBeer report a rooted device
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        }
    }
}
