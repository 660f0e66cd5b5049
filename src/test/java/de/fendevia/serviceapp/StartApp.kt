package de.fendevia.serviceapp

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns
import java.io.File
import java.time.Duration

/**
 * The program's start under Robolectric, as Android does it: the Application named in the manifest,
 * then the activity the launcher intent resolves to, with the insurer backend, IAM and video chat
 * stand-ins answering the app's fixed hosts. A first start shows the info slides
 * (target/first-start.png); a person then continues without registering ("Basic"), passes the
 * welcome and leaves the optional personal-data form, which lands on the server-driven start screen
 * (target/start-screen.png).
 * Run with `mvn -B test -Dtest=StartApp` (README, "Start"); not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// the Application is created once the stand-ins run, so its clients trust their test CA
@LazyApplication(LazyLoad.ON)
class StartApp {

    @Test
    fun start() {
        StandIns.start().use {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val name = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(name) as Class<Activity>
            val activity = Robolectric.buildActivity(activityClass, Intent(launcher)).setup().get()
            settle()
            snapshot(activity, "target/first-start.png")

            // Swipe on to the choice, continue with Basic, pass the welcome, leave the form.
            activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
            settle()
            for (button in listOf(R.id.startBasic, R.id.nextButton, R.id.cancelButton)) {
                activity.findViewById<View>(button).findViewById<View>(R.id.buttonLabel).performClick()
                settle()
            }
            snapshot(activity, "target/start-screen.png")
            val downloaded = File(context.filesDir, "dynamicPages.json").exists()
            println("Dynamic pages from the backend stand-in: " + (if (downloaded) "loaded" else "not loaded, bundled ones shown"))
        }
    }

    /**
     * The start loads its data on background threads and resumes on the main thread: give it real
     * time and advance the main looper's clock (the repositories retry after a second).
     */
    private fun settle() {
        repeat(START_STEPS) {
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // RootBeer finds the host's su binary, so the app shows its root warning; OK it as a user would.
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        }
    }

    private fun snapshot(activity: Activity, path: String) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val png = File(path)
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen of ${activity.javaClass.name} written to ${png.absolutePath}")
    }

    private companion object {
        const val START_STEPS = 15
    }
}
