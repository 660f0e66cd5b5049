package de.fendevia.serviceapp.testing

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.squareup.picasso.PicassoProvider
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns
import java.time.Duration

/**
 * Base of the tests that drive the service app as a person does: starts it from the launcher (an
 * unregistered "Basic" user who answered the info slides) and taps what the screens show. The stand-ins
 * start before the Application is made (subclasses load it lazily: @LazyApplication), so the clients it
 * builds at its start reach them and trust their test CA.
 */
abstract class AppScreensTest {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var activity: MainActivity
    /** the lifecycle of [activity] as [start] made it */
    lateinit var controller: ActivityController<MainActivity>
    lateinit var standIns: StandIns

    @Before
    fun startStandIns() {
        standIns = StandIns.start()
    }

    @After
    fun stopStandIns() {
        standIns.close()
    }

    fun start() {
        // Android installs the manifest's content providers before the app starts; Robolectric leaves them out
        Robolectric.setupContentProvider(PicassoProvider::class.java, "de.fendevia.serviceapp.com.squareup.picasso")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3921")
        Preferences.showRegisterInfoOnStart = false
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        activity = controller.get()
        // the start screen shows once the start's update (on other threads) is done; a screen opened before it is replaced
        waitFor { screen != null }
    }

    /** The screen in the main container. */
    val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Taps the shown view with [text] (or the nearest of its parents that takes taps). */
    fun tap(text: String, root: View = activity.findViewById(R.id.fragmentContainer)) {
        var view: View? = find(root, text)
        assertNotNull("nothing shows $text", view)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    /** Taps the view [id] of the shown screens. */
    fun tapId(id: Int) {
        activity.findViewById<View>(id).performClick()
        settle()
    }

    /** Taps the app's button (HEKButton) [id]. */
    fun tapButton(id: Int) = tapButton(activity, id)

    fun shows(text: String, root: View = activity.findViewById(R.id.fragmentContainer)) = find(root, text) != null

    fun texts(view: View = activity.findViewById(R.id.fragmentContainer)): List<String> = when {
        view is TextView -> listOf(view.text.toString() + (if (view.isShown) "" else "(hidden)"))
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The message of the dialog shown last (platform or appcompat). */
    fun lastDialogMessage(): String? = when (val dialog = ShadowDialog.getLatestDialog()) {
        is AlertDialog -> shadowOf(dialog).message?.toString()
        else -> dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    companion object {
        /** Waits (120 s at most, for a loaded machine) until [done], letting the main looper run meanwhile. */
        fun waitFor(confirmsEveryAlert: Boolean = false, done: () -> Boolean) {
            val end = System.currentTimeMillis() + 120_000
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                settle(1, confirmsEveryAlert)
            }
        }

        /**
         * Lets the main looper run for [steps] steps of 100 ms. Its clock moves on only as far as real time did: the
         * app's timers (Authenticator asks the IAM server for the 2FA request a second after sending it) must not
         * run ahead of the stand-ins' threads. The root warning (the host's su binary makes RootBeer report a rooted
         * device) is confirmed, and with [confirmsEveryAlert] any other alert shown.
         */
        fun settle(steps: Int = 5, confirmsEveryAlert: Boolean = false) {
            val app = ApplicationProvider.getApplicationContext<Application>()
            repeat(steps) {
                val start = System.nanoTime()
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(System.nanoTime() - start))
                (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
                    it.isShowing && (confirmsEveryAlert || shadowOf(it).message?.toString() == app.getString(R.string.root_warning_message))
                }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            }
        }

        /** Taps the app's button (HEKButton) [id] of [activity]. */
        fun tapButton(activity: Activity, id: Int, confirmsEveryAlert: Boolean = false) {
            activity.findViewById<View>(id).findViewById<View>(R.id.buttonLabel).performClick()
            settle(confirmsEveryAlert = confirmsEveryAlert)
        }
    }
}
