package de.fendevia.serviceapp.navigation

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageFragment
import de.fendevia.serviceapp.modules.ega.SmartHealthTeaserFragment
import de.fendevia.serviceapp.modules.infoslides.InfoSlidePagerFragment
import de.fendevia.serviceapp.modules.more.DataSecurityFragment
import de.fendevia.serviceapp.modules.more.ImprintFragment
import de.fendevia.serviceapp.modules.register.RegisterFragment0Requirements
import de.fendevia.serviceapp.modules.service.adviser.AdviserAzFragment
import de.fendevia.serviceapp.modules.service.adviser.AdviserFeedArchiveFragment
import de.fendevia.serviceapp.modules.settings.SettingsFamilyMemberFragment
import de.fendevia.serviceapp.modules.settings.SettingsSecurityFragment
import de.fendevia.serviceapp.modules.settings.UnregisterFragment
import de.fendevia.serviceapp.modules.settings.personalInformation.BasicPersonalInformationFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns
import java.time.Duration

/**
 * From the start screen of an unregistered ("Basic") user, each navigation target that the server-driven
 * menus carry opens its module's screen.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityNavigatorTest {

    @Test
    fun targetsOpenTheirScreens() {
        StandIns.start().use {
            val context = ApplicationProvider.getApplicationContext<Context>()
            // a device has its ANDROID_ID; a later start: the info slides were answered with "Basic"
            Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3921")
            Preferences.showRegisterInfoOnStart = false
            val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
            settle()
            assertEquals(DynamicPageFragment::class.java, top(activity))

            val screens = linkedMapOf(
                NavigationTarget.OPEN_IMPRINT to ImprintFragment::class.java,
                NavigationTarget.OPEN_DATA_PRIVACY to DataSecurityFragment::class.java,
                NavigationTarget.OPEN_ADVISER_AZ_LIST to AdviserAzFragment::class.java,
                NavigationTarget.OPEN_ADVISER_FEED_ARCHIVE to AdviserFeedArchiveFragment::class.java,
                NavigationTarget.OPEN_SECURITY to SettingsSecurityFragment::class.java,
                NavigationTarget.OPEN_INFO_SLIDES to InfoSlidePagerFragment::class.java,
                NavigationTarget.OPEN_QUIT_SMART to UnregisterFragment::class.java,
                NavigationTarget.OPEN_ADD_ADDITIONAL_INSURANT to SettingsFamilyMemberFragment::class.java,
                NavigationTarget.OPEN_USER_DATA to BasicPersonalInformationFragment::class.java,
                NavigationTarget.START_REGISTRATION to RegisterFragment0Requirements::class.java,
                NavigationTarget.OPEN_SMARTHEALTH to SmartHealthTeaserFragment::class.java,
            )
            for ((target, screen) in screens) {
                activity.navigator.navigateToStartScreen()
                settle()
                activity.navigator.navigateTo(target, null, null, null)
                settle()
                assertEquals(target.name, screen, top(activity))
            }
            activity.navigator.navigateTo(NavigationTarget.OPEN_SCREEN, "SCREEN_CONTACT", null, null)
            settle()
            assertEquals(DynamicPageFragment::class.java, top(activity))
        }
    }

    private fun top(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.javaClass

    private fun settle() {
        repeat(5) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // the host's su binary makes RootBeer report a rooted device
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        }
    }
}
