package de.fendevia.serviceapp.modules.contact.messenger

import android.net.ConnectivityManager
import android.widget.EditText
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.modules.settings.mailbox.MailboxDocumentFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONArray
import org.json.JSONObject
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
        // The answer is stored before logging in, so it is already on the backend when the
        // messenger screen loads.
        standIns.backend.answerInMessenger(user.kvnr, "Frau Berger", "Guten Tag, wie kann ich helfen?")
        activity = user.registerAndLogIn().get()
        activity.navigator.navigateTo(NavigationTarget.OPEN_MESSENGER, null, null, null)
        waitFor { screen is MessengerFragment }
        // Matched with startsWith, so a shown text that begins with the message and carries more
        // still counts.
        waitFor { texts().any { it.startsWith("Guten Tag, wie kann ich helfen?") } }

        val input = screen!!.requireView().findViewById<EditText>(R.id.messageInput)
        input.setText("Ich habe eine Frage zum Bonus.")
        tapId(R.id.send)
        // The emptied input is taken as the sign that sending was accepted; the list and the
        // backend are checked only after it.
        waitFor { input.text.isEmpty() }
        // the own message as the app keeps it, and as the agent gets it
        waitFor { texts().any { it.startsWith("Ich habe eine Frage zum Bonus.") } }
        // The last entry of this user's messenger list is the message just sent, and it must carry
        // the inquirer's first name and surname.
        val sent = standIns.backend.messenger(user.kvnr).last()
        assertEquals("Erika", sent.getString("inquirerFirstname"))
        assertEquals("Muster", sent.getString("inquirerSurname"))
    }

    @Test
    fun anAttachmentTappedOfflineOpensOnceTheNetworkIsBack() {
        val user = RegisteredUser(standIns)
        val letter = standIns.backend.deliver(user.kvnr, "Ihr Bescheid", listOf("Bescheid"), false, null)
        standIns.backend.answerInMessenger(user.kvnr, "Frau Berger", "Anbei Ihr Bescheid.")
        // The answer just added is the list's last entry; it gets an attachment whose fileId is
        // the delivered letter's id, so tapping it leads to that mailbox document.
        standIns.backend.messenger(user.kvnr).last().put("attachments", JSONArray().put(JSONObject().put("fileId", letter).put("title", "Bescheid.pdf")))
        activity = user.registerAndLogIn().get()
        activity.navigator.navigateTo(NavigationTarget.OPEN_MESSENGER, null, null, null)
        waitFor { screen is MessengerFragment && shows("Bescheid.pdf") }

        // offline the tap only tells so; back online the same attachment opens
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current network info is kept so that the same value can be restored after going
        // offline.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        tap("Bescheid.pdf")
        // With no active network, the tap opens nothing and only shows the generic no-network
        // message.
        assertEquals(app.getString(R.string.generic_no_network_error), lastDialogMessage())
        connectivity.setActiveNetworkInfo(network)
        tap("Bescheid.pdf")
        waitFor { screen is MailboxDocumentFragment }
    }

    @Test
    fun anUnregisteredUserIsOfferedTheRegistration() {
        // The app is started without registering, so the messenger target leads to the
        // not-registered fragment.
        start()
        activity.navigator.navigateTo(NavigationTarget.OPEN_MESSENGER, null, null, null)
        waitFor { screen is MessengerNotRegisteredFragment }
        assertTrue(shows(app.getString(R.string.contact_live_chat_not_registered_text)))

        // the app starts again with the registration's info slides
        tap(app.getString(R.string.contact_live_chat_not_registered_button))
        // The button finishes the activity, sets the flag for the registration info on the next
        // start and starts MainActivity again.
        assertTrue(activity.isFinishing && Preferences.showRegisterInfoOnStart)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
