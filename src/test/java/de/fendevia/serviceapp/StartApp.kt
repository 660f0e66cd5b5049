package de.fendevia.serviceapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns
import java.io.File
import java.time.Duration

/**
 * The program's start under Robolectric, as Android does it: the Application named in the manifest,
 * then the activity the launcher intent resolves to. Writes what shows to target/start-screen.png.
 * Run with `mvn -B test -Dtest=StartApp` (README, "Start"); not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The insurer backend, IAM and video chat stand-ins answer the app's fixed hosts.
        StandIns.start().use {
            val context = ApplicationProvider.getApplicationContext<android.app.Application>()
            val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val name = context.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(name) as Class<Activity>
            val activity = Robolectric.buildActivity(activityClass, Intent(launcher)).setup().get()
            // The start loads its data on background threads and resumes on the main thread: give it
            // real time and advance the main looper's clock (the repositories retry after a second).
            repeat(START_STEPS) {
                Thread.sleep(200)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                // RootBeer finds the host's su binary, so the app shows its root warning; OK it as a user would.
                (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                    ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            }

            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Start screen of ${activity.javaClass.name} written to ${png.absolutePath}")
        }
    }

    private companion object {
        const val START_STEPS = 20
    }
}
