package de.fendevia.serviceapp.modules.settings.bonusProgram

import android.view.View
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** D7: a registered insurant sees the bonus programme of the year and its activities. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BonusProgramTest : AppScreensTest() {

    @Test
    fun theYearsProgrammeShowsItsActivities() {
        activity = RegisteredUser(standIns).registerAndLogIn().get()
        activity.navigator.navigateTo(NavigationTarget.OPEN_BONUS_OVERVIEW, null, null, null)
        waitFor { screen is BonusProgramListFragment }
        waitFor { screen!!.requireView().findViewById<View>(R.id.vp1).visibility == View.VISIBLE }

        waitFor { shows("0/3") }

        tapId(R.id.vp1)
        waitFor { screen is BonusProgramFragment && shows("Zahnvorsorge") }
        assertTrue(texts().toString(), shows("Gesundheits-Check-up") && shows("Wahlleistungen") && shows("Schutzimpfung"))
    }
}
