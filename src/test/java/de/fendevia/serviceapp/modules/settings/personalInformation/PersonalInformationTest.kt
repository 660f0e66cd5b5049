/*
 * Exercises the personal-information screens of a logged-in user against standIns.backend. Each
 * test registers and logs in, navigates to a target and settles, then fills HEKTextInput fields
 * and clicks buttons found by id. Results are checked twice: in the master data the backend holds,
 * and in the texts the overview shows once it is back on top. The helpers work on whichever
 * fragment fills the container: cell() takes the first row of a section, and cells() flattens
 * every TextView text under a section into one string joined by "|", so contains() works across
 * rows.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.app.AlertDialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The master data loaded at login on the personal information screen, and the changes made from it (address,
 * e-mail with its verification, its deletion offering a new address, phone numbers, bank account), written to the insurer backend stand-in and
 * shown again; app-only communication.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalInformationTest : RegisteredUserTest() {

    @Test
    fun masterDataIsShownAndTheAddressChangeIsWrittenAndShown() {
        val main = user.registerAndLogIn().get()
        main.navigator.navigateTo(NavigationTarget.OPEN_USER_DATA)
        user.settle()
        val overview = top(main) as PersonalInformationFragment
        // The name and the postcode come from the master data loaded at login, not from anything
        // entered in this test.
        assertTrue(cells(overview, R.id.nameSection).contains("Erika Muster"))
        assertTrue(cells(overview, R.id.addressSection).contains("20095"))
        val name = cell(overview, R.id.nameSection).findViewById<TextView>(R.id.value)
        // A width or height of zero would mean the text is set but the cell was never laid out.
        assertTrue("the name is laid out with a size", name.text.toString() == "Erika Muster" && name.width > 0 && name.height > 0)

        cell(overview, R.id.addressSection).performClick()
        user.settle()
        val change = top(main) as PersonalInformationAddressChangeFragment
        input(change, R.id.addressRoad).inputEditText.setText("Lindenallee")
        input(change, R.id.addressNumber).inputEditText.setText("7")
        input(change, R.id.addressZip).inputEditText.setText("20259")
        input(change, R.id.addressCity).inputEditText.setText("Hamburg")
        assertEquals("Save", change.requireView().findViewById<View>(R.id.submitButton).findViewById<TextView>(R.id.buttonLabel).text.toString())
        // The label view inside the submit button is the one clicked, the same view whose text was
        // read as "Save" just above.
        change.requireView().findViewById<View>(R.id.submitButton).findViewById<View>(R.id.buttonLabel).performClick()
        // The backend is read only after the overview is back on top, which marks the save as
        // finished.
        user.waitFor { top(main) is PersonalInformationFragment }

        val stored = standIns.backend.masterData(user.kvnr).getJSONObject("address")
        assertEquals("Lindenallee", stored.getString("street"))
        // The backend keeps the postcode under the key postCod1.
        assertEquals("20259", stored.getString("postCod1"))
        assertTrue(cells(top(main) as PersonalInformationFragment, R.id.addressSection).contains("20259"))
    }

    @Test
    fun phoneNumbersAreWrittenAndShown() {
        val main = user.registerAndLogIn().get()
        main.navigator.navigateTo(NavigationTarget.OPEN_USER_DATA)
        user.settle()
        cell(top(main)!!, R.id.phoneSection).performClick()
        user.settle()
        val change = top(main) as PersonalInformationCommunicationChangeFragment
        // a lone second number moves into the first slot, written in international form
        input(change, R.id.communicationMobile2).inputEditText.setText("0170 1234567")
        // a national number whose area code starts with 49, and one abroad
        input(change, R.id.communicationLandline1).inputEditText.setText("0491 123456")
        // Together with the two fields above, this fills only mobile slot two and both landline
        // slots.
        input(change, R.id.communicationLandline2).inputEditText.setText("0044 20 7946 0000")
        change.requireView().findViewById<View>(R.id.submitButton).findViewById<View>(R.id.buttonLabel).performClick()
        user.waitFor { top(main) is PersonalInformationFragment }

        val communication = standIns.backend.masterData(user.kvnr).getJSONObject("communication")
        // Worked example: "0170 1234567" typed into mobile slot two lands in mobil1 as
        // "+491701234567". The spaces are dropped and the leading 0 becomes +49.
        assertEquals("+491701234567", communication.getString("mobil1"))
        // "0491 123456" becomes "+49491123456": the 49 after the 0 is kept as part of the area
        // code, and +49 is still put in front.
        assertEquals("+49491123456", communication.getString("telefon1"))
        // "0044 20 7946 0000" becomes "+442079460000": the leading 00 turns into + and no +49 is
        // added.
        assertEquals("+442079460000", communication.getString("telefon2"))
        // The overview shows the international form, not the text that was typed.
        assertTrue(cells(top(main) as PersonalInformationFragment, R.id.phoneSection).contains("+491701234567"))
    }

    @Test
    fun aNewEmailIsWrittenAndShownVerifiedOnceItsLinkIsOpened() {
        // The controller is kept in login so that the first run of the app can be ended before the
        // second start.
        val login = user.registerAndLogIn()
        var main = login.get()
        main.navigator.navigateTo(NavigationTarget.OPEN_USER_DATA)
        user.settle()
        cell(top(main)!!, R.id.emailSection).performClick()
        user.settle()
        val change = top(main) as PersonalInformationMailChangeFragment
        input(change, R.id.communicationEmail).inputEditText.setText("erika@example.org")
        input(change, R.id.communicationEmailVerification).inputEditText.setText("erika@example.org")
        change.requireView().findViewById<View>(R.id.submitButton).findViewById<View>(R.id.buttonLabel).performClick()
        user.waitFor { top(main) is PersonalInformationFragment }
        assertEquals("erika@example.org", standIns.backend.masterData(user.kvnr).getJSONObject("communication").getString("email"))

        // the next start prompts to verify the stored address; after its "OK" the "mail sent" dialog shows once
        login.pause().stop().destroy()
        main = user.logIn().get()
        // The prompt is recognised as the dialog that has an input2 field; that field takes the
        // address to verify.
        val prompt = user.waitForDialog { it.findViewById<View>(R.id.input2) != null } as AlertDialog
        prompt.findViewById<HEKTextInput>(R.id.input2)!!.inputEditText.setText("erika@example.org")
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The prompt may still be the latest dialog for a moment, so the wait holds until a
        // different one is showing.
        AppScreensTest.waitFor { ShadowDialog.getLatestDialog().let { it.isShowing && it !== prompt } }
        val sent = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.mail_verification_mail_send_message), shadowOf(sent).message.toString())
        sent.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppScreensTest.settle()
        // After its OK, the mail-sent dialog is closed and no other dialog has taken its place.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // the person opens the link of the verification mail
        standIns.backend.confirmEmailLink(user.kvnr)
        main.navigator.navigateTo(NavigationTarget.OPEN_USER_DATA)
        user.settle()
        val verified = main.getString(R.string.personal_information_sub_header_email_verified)
        // The navigation rebuilds the overview, so it shows the verified state the backend now
        // holds.
        user.waitFor { cells(top(main)!!, R.id.emailSection).contains(verified) }

        // deleting it asks first; the person verifies a new address instead (the verification dialog checks it)
        cell(top(main)!!, R.id.emailSection).performClick()
        user.settle()
        (top(main) as PersonalInformationMailChangeFragment).requireView().findViewById<View>(R.id.deleteMailButton)
            .findViewById<View>(R.id.buttonLabel).performClick()
        AppScreensTest.settle()
        val delete = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.mail_verification_delete_message), shadowOf(delete).message.toString())
        // The negative button of the delete question is the one pressed. It opens the dialog for a
        // new address, and the stored address stays in place.
        delete.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        AppScreensTest.settle()
        val verify = ShadowDialog.getLatestDialog() as AlertDialog
        fun field(id: Int) = verify.findViewById<HEKTextInput>(id)!!
        // "erika.neu@example" has no top-level domain. Both fields match, yet the address fails
        // the check, and the error is set on input1.
        field(R.id.input1).inputEditText.setText("erika.neu@example")
        field(R.id.input2).inputEditText.setText("erika.neu@example")
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppScreensTest.settle()
        // The dialog stays open after the rejection, so the same verify dialog is filled again
        // below.
        assertEquals(main.getString(R.string.mail_verification_invalid_mail_message), field(R.id.input1).inputLayout.error)
        field(R.id.input1).inputEditText.setText("erika.neu@example.org")
        field(R.id.input2).inputEditText.setText("erika.neu@example.org")
        // the verification service is in maintenance: the address is stored, and the person is told
        standIns.backend.setFeature("SERVICE_EMAIL_VERIFICATION", false)
        verify.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The new address is stored even while verification is switched off.
        user.waitFor { standIns.backend.masterData(user.kvnr).getJSONObject("communication").getString("email") == "erika.neu@example.org" }
        val maintenance = main.getString(R.string.feature_not_available_dialog_text)
        // message() returns null for any dialog that is not an AlertDialog, so the dialog waits
        // can test every dialog without a cast failing.
        fun message(dialog: android.app.Dialog) = (dialog as? AlertDialog)?.let { shadowOf(it).message?.toString() }
        (user.waitForDialog { message(it) == maintenance } as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // an address saved on its own screen while the verification service is in maintenance says that it is
        user.waitFor { top(main) is PersonalInformationFragment }
        cell(top(main)!!, R.id.emailSection).performClick()
        user.settle()
        val later = top(main) as PersonalInformationMailChangeFragment
        input(later, R.id.communicationEmail).inputEditText.setText("erika.m@example.org")
        input(later, R.id.communicationEmailVerification).inputEditText.setText("erika.m@example.org")
        later.requireView().findViewById<View>(R.id.submitButton).findViewById<View>(R.id.buttonLabel).performClick()
        // The feature is still switched off, so this save from the change screen also ends in the
        // maintenance dialog.
        user.waitForDialog { message(it) == maintenance }
    }

    @Test
    fun anAddedBankAccountIsWrittenAndListed() {
        val main = user.registerAndLogIn().get()
        main.navigator.navigateTo(NavigationTarget.OPEN_USER_DATA)
        user.settle()
        user.tap(main, R.id.bankingAdd)
        val add = top(main) as PersonalInformationBankAddFragment
        // The IBAN is typed with spaces; the backend stores it without them, as the assert below
        // shows.
        input(add, R.id.ibanValue).inputEditText.setText("DE89 3704 0044 0532 0130 00")
        user.tap(main, R.id.bankAdd)
        user.waitFor { top(main) is PersonalInformationFragment }

        assertEquals("DE89370400440532013000", standIns.backend.masterData(user.kvnr).getJSONArray("banking").getJSONObject(0).getString("iban"))
        // The list is checked only for the first four characters of the IBAN.
        assertTrue(cells(top(main)!!, R.id.bankingSection).contains("DE89"))

        // the same account once more is refused, and the person is told why
        user.tap(main, R.id.bankingAdd)
        val again = top(main) as PersonalInformationBankAddFragment
        // The second try is typed without spaces and still counts as the same account, so spacing
        // plays no part in the comparison.
        input(again, R.id.ibanValue).inputEditText.setText("DE89370400440532013000")
        user.tap(main, R.id.bankAdd)
        // The error appears on the IBAN field of the add form, which stays on screen.
        assertEquals(main.getString(R.string.personal_information_bank_add_error_iban_exists), input(again, R.id.ibanValue).inputLayout.error?.toString())
        // The backend still holds one account after the refused second try.
        assertEquals(1, standIns.backend.masterData(user.kvnr).getJSONArray("banking").length())
    }

    @Test
    fun appOnlyCommunicationIsSwitchedOnAtTheBackend() {
        val main = user.registerAndLogIn().get()
        main.navigator.navigateTo(NavigationTarget.OPEN_APP_COMMUNICATION_SETTINGS)
        user.settle()
        val settings = top(main) as de.fendevia.serviceapp.modules.settings.SettingsCommunication
        settings.requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.appCommunicationAllowedSwitch).performClick()
        // The local preference is waited for first; the backend is read only after it has changed.
        user.waitFor { de.fendevia.serviceapp.data.repository.preferences.Preferences.isCommunicationAppOnly }

        // The backend nests the flag under a key of the same name.
        assertTrue(standIns.backend.masterData(user.kvnr).getJSONObject("appCommunicationOnly").getBoolean("appCommunicationOnly"))
    }

    private fun top(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun input(fragment: Fragment, id: Int) = fragment.requireView().findViewById<HEKTextInput>(id)

    /**
     * Only the first row of the section is returned.
     */
    private fun cell(fragment: Fragment, section: Int): View =
        fragment.requireView().findViewById<View>(section).findViewById<LinearLayout>(R.id.contentContainer).getChildAt(0)

    /** the texts the section's cells show */
    private fun cells(fragment: Fragment, section: Int): String {
        val texts = mutableListOf<String>()
        // Depth-first walk: a TextView adds its text, and a ViewGroup recurses into each of its
        // children in order.
        fun collect(view: View) {
            if (view is android.widget.TextView) texts.add(view.text.toString())
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(fragment.requireView().findViewById(section))
        // With "|" between the texts, a contains() check cannot join the end of one text to the
        // start of the next.
        return texts.joinToString("|")
    }
}
