package de.fendevia.serviceapp.modules.settings.mailbox

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.rd.PageIndicatorView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

/**
 * The secure mailbox of a registered insurant: reading a letter, archiving it, finding it in the archive and
 * deleting it and writing to the insurer, against the insurer backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MailboxTest : AppScreensTest() {

    private lateinit var user: RegisteredUser

    @Before
    fun logIn() {
        user = RegisteredUser(standIns)
        standIns.backend.deliver(user.kvnr, "Beitragsbescheid", listOf("Ihr Beitrag ab Januar: 123,45 EUR"), true, null)
        activity = user.registerAndLogIn().get()
        activity.navigator.navigateTo(NavigationTarget.OPEN_MAIL, null, null, null)
        waitFor { screen is MailboxFragment }
    }

    @Test
    fun aLetterIsReadConfirmedArchivedAndDeleted() {
        // each letter is one row of the list
        waitFor { shows("Beitragsbescheid") && shows("Willkommen beim Online-Postfach") }
        // an empty folder shows its "no entries" text in place of the list, and no letter of the folder before
        val noneSent = activity.getString(R.string.mailbox_no_entries_description, activity.getString(R.string.mailbox_no_entries_sent))
        tap("Gesendet")
        assertTrue(shows(noneSent) && !shows("Willkommen beim Online-Postfach"))
        tap("Eingang")
        assertTrue(shows("Willkommen beim Online-Postfach") && !shows(noneSent))
        tap("Beitragsbescheid")
        val letter = screen as MailboxDocumentFragment
        waitFor { letter.document?.exists() == true && letter.documentPageCount != null }
        // the decrypted PDF of the letter, one page: no page dots
        assertTrue(letter.document!!.readText(Charsets.ISO_8859_1).contains("(Beitragsbescheid) Tj"))
        assertEquals(View.GONE, letter.requireView().findViewById<PageIndicatorView>(R.id.pageIndicatorView).visibility)
        waitFor { inbox().single { it.optString("docTitle") == "Beitragsbescheid" }.has("detachedSignature") }

        letter.requireView().findViewById<View>(R.id.actionArchive).performClick()
        waitFor { screen is MailboxFragment }
        assertEquals(listOf("Beitragsbescheid"), standIns.backend.mailbox(user.kvnr, "Archiv").map { it.optString("docTitle") })

        // the archive opened by its folder name (dynamic pages, push) lists it; deleting it there
        activity.navigator.navigateTo(NavigationTarget.OPEN_MAILBOX_FOLDER, "Archiv", null, null)
        waitFor { screen is MailboxFragment && shows("Beitragsbescheid") }
        tap("Beitragsbescheid")
        waitFor { (screen as? MailboxDocumentFragment)?.document?.exists() == true }
        tapId(R.id.rightActionButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { screen is MailboxFragment }
        assertTrue(standIns.backend.mailbox(user.kvnr, "Archiv").isEmpty())
    }

    @Test
    fun aMessageToTheInsurerIsSent() {
        tapId(R.id.addMailButton)
        assertEquals(MailboxCreateMessageFragment::class.java, screen?.javaClass)
        screen!!.requireView().findViewById<HEKTextInput>(R.id.subject).inputEditText.setText("Adressänderung")
        screen!!.requireView().findViewById<HEKTextInput>(R.id.textArea).inputEditText.setText("Ich bin umgezogen.")
        tapButton(R.id.submitButton)

        waitFor { standIns.backend.mailbox(user.kvnr, "Gesendet").isNotEmpty() }
        val sent = standIns.backend.mailbox(user.kvnr, "Gesendet").single()
        assertEquals("Adressänderung", sent.optString("replyMessageSubject"))
        assertEquals("Ich bin umgezogen.", sent.optString("replyMessage"))
    }

    private fun inbox() = standIns.backend.mailbox(user.kvnr, "Eingang")
}
