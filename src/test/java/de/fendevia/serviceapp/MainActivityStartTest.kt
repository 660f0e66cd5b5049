package de.fendevia.serviceapp

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import de.fendevia.serviceapp.modules.infoslides.InfoSlidePagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The launcher intent starts MainActivity; an unregistered first start shows the info slides. */
@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {

    @Test
    fun unregisteredFirstStartShowsTheInfoSlides() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(context is ServiceApplication)
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launcher.component!!.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        repeat(20) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // the host's su binary makes RootBeer report a rooted device
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        }

        val shown = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("shown: $shown", shown is InfoSlidePagerFragment)
    }
}
