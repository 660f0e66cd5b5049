/*
 * Registers and logs in a user, then adds a family member through the add screen. It then opens
 * the same member for editing, checks that unsaved text survives a pause, and deletes the member.
 * After each step it checks the standIns backend's additionalInsured list, and after the add also
 * the local GlobalInsurantRepository. The helper top reads the fragment in the main container, and
 * input reads a text input inside a fragment.
 */
package de.fendevia.serviceapp.modules.settings

import androidx.fragment.app.Fragment
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A Smart user adds a co-insured family member and deletes it again; both reach the insurer backend. */
@RunWith(RobolectricTestRunner::class)
class FamilyMembersTest : RegisteredUserTest() {

    @Test
    fun aFamilyMemberIsAddedAndDeletedAtTheBackend() {
        val controller = user.registerAndLogIn()
        val main = controller.get()
        // Tries the ten numbers ending in the digits 0 to 9 and keeps the first one the format
        // check accepts. first throws if none passes.
        val kvnr = (0..9).map { "B98765432$it" }.first { InsuranceNumberCheckLogic.getInsuranceNumberFormatError(it) == null }
        main.navigator.navigateTo(NavigationTarget.OPEN_ADD_ADDITIONAL_INSURANT)
        user.settle()
        val add = top(main) as SettingsFamilyMemberFragment
        input(add, R.id.insurantNumber).inputEditText.setText(kvnr)
        input(add, R.id.firstName).inputEditText.setText("Mia")
        input(add, R.id.lastName).inputEditText.setText("Muster")
        user.tap(main, R.id.submitButton)
        // Leaving the add screen is the sign that the submit has finished.
        user.waitFor { top(main) !is SettingsFamilyMemberFragment }

        val stored = standIns.backend.additionalInsured(user.kvnr)
        assertEquals(1, stored.length())
        assertEquals(kvnr, stored.getJSONObject(0).getString("kvnr"))
        val member = GlobalInsurantRepository.familyMembers.single()
        assertEquals("Mia", member.firstName)

        // The edit screen takes the member's id from the repository, passed as a string argument.
        main.navigator.navigateTo(NavigationTarget.OPEN_EDIT_ADDITIONAL_INSURANT, member.id.toString())
        user.settle()
        // a name typed but not yet saved stays when the person leaves the app briefly and comes back
        val edit = top(main) as SettingsFamilyMemberFragment
        input(edit, R.id.firstName).inputEditText.setText("Mila")
        // Pausing and resuming the activity must keep the unsaved text, which the next assertion
        // reads back.
        controller.pause().resume()
        user.settle()
        assertEquals("Mila", input(edit, R.id.firstName).getText())
        user.tap(main, R.id.delete)
        user.confirmDialog()
        user.waitFor { top(main) !is SettingsFamilyMemberFragment }
        assertEquals(0, standIns.backend.additionalInsured(user.kvnr).length())
    }

    private fun top(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun input(fragment: Fragment, id: Int) = fragment.requireView().findViewById<HEKTextInput>(id)
}
