package de.fendevia.serviceapp.modules.contact.messenger

import android.widget.EditText
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** A registered insurant chats with an agent in the messenger; an unregistered user is offered the registration. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MessengerTest : AppScreensTest() {

    @Test
    fun theAgentsAnswerShowsAndTheInsurantsMessageIsSent() {
        val user = RegisteredUser(standIns)
        standIns.backend.answerInMessenger(user.kvnr, "Frau Berger", "Guten Tag, wie kann ich helfen?")
        activity = user.registerAndLogIn().get()
        activity.navigator.navigateTo(NavigationTarget.OPEN_MESSENGER, null, null, null)
        waitFor { screen is MessengerFragment }
        waitFor { texts().any { it.startsWith("Guten Tag, wie kann ich helfen?") } }

        val input = screen!!.requireView().findViewById<EditText>(R.id.messageInput)
        input.setText("Ich habe eine Frage zum Bonus.")
        tapId(R.id.send)
        waitFor { input.text.isEmpty() }
        // the own message as the app keeps it, and as the agent gets it
        waitFor { texts().any { it.startsWith("Ich habe eine Frage zum Bonus.") } }
        val sent = standIns.backend.messenger(user.kvnr).last()
        assertEquals("Erika", sent.getString("inquirerFirstname"))
        assertEquals("Muster", sent.getString("inquirerSurname"))
    }

    @Test
    fun anUnregisteredUserIsOfferedTheRegistration() {
        start()
        activity.navigator.navigateTo(NavigationTarget.OPEN_MESSENGER, null, null, null)
        waitFor { screen is MessengerNotRegisteredFragment }
        assertTrue(shows(app.getString(R.string.contact_live_chat_not_registered_text)))

        // the app starts again with the registration's info slides
        tap(app.getString(R.string.contact_live_chat_not_registered_button))
        assertTrue(activity.isFinishing && Preferences.showRegisterInfoOnStart)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
