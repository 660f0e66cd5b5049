/*
 * Starts the app as a returning Basic user and opens each navigation target in turn. Before each
 * target it goes back to the start screen, so every target is opened from the same place.
 * linkedMapOf keeps insertion order, so the loop ends on OPEN_SMARTHEALTH, and the end of the test
 * reuses that teaser to check that the video position survives leaving and reopening the app. A
 * final OPEN_SCREEN with a named screen must land on a DynamicPageFragment again.
 */
package de.fendevia.serviceapp.navigation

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
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * From the start screen of an unregistered ("Basic") user, each navigation target that the server-driven
 * menus carry opens its module's screen.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MainActivityNavigatorTest : AppScreensTest() {

    @Test
    fun targetsOpenTheirScreens() {
        // a later start: the info slides were answered with "Basic"
        start()
        // The start screen itself is a DynamicPageFragment.
        assertEquals(DynamicPageFragment::class.java, screen?.javaClass)

        // The order matters: the teaser must stay last, because the code after the loop casts the
        // final screen to SmartHealthTeaserFragment.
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
        for ((target, shown) in screens) {
            activity.navigator.navigateToStartScreen()
            settle()
            activity.navigator.navigateTo(target, null, null, null)
            settle()
            // target.name is the assert message, so a failure names the target whose screen was
            // wrong.
            assertEquals(target.name, shown, screen?.javaClass)
            // the registration's first screen names its two buttons
            if (target == NavigationTarget.START_REGISTRATION) assertEquals(listOf("Next", "Cancel"), texts(screen!!.requireView()))
        }
        // the teaser's video, paused at 1 s, is there again after the app was left and opened again
        val teaser = screen as SmartHealthTeaserFragment
        // seekTo takes milliseconds, so 1_000 is the 1 s that the position is expected to hold
        // later.
        teaser.getExoPlayerView().player!!.run { pause(); seekTo(1_000) }
        // pause and stop, then restart and resume, take the activity through leaving the app and
        // opening it again.
        controller.pause().stop()
        controller.restart().resume()
        settle()
        // The position is still exactly 1_000 ms because the player stayed paused.
        assertEquals(1_000L, teaser.getExoPlayerView().player!!.currentPosition)
        // OPEN_SCREEN takes the screen name "SCREEN_CONTACT" as its second argument.
        activity.navigator.navigateTo(NavigationTarget.OPEN_SCREEN, "SCREEN_CONTACT", null, null)
        settle()
        assertEquals(DynamicPageFragment::class.java, screen?.javaClass)
    }
}
