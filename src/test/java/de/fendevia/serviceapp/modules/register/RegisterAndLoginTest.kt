package de.fendevia.serviceapp.modules.register

import com.elvatra.CkCrypt2
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.StandIns

/**
 * Register (identification, device registration with passcode), the SafetyNet consent and check, and then
 * log in on the next start, which loads the master data and the mailbox from the insurer backend
 * stand-in; the identification app's deep link resumes the registration. The login SDK's licence check stays
 * in force; the test begins behind it.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterAndLoginTest {

    private val standIns = StandIns.start()

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    @Test
    fun registersThenLogsInAndLoadsMasterDataAndMailbox() {
        val user = RegisteredUser(standIns)
        user.register()
        // consent given, the attestation passed the backend's evaluation
        assertEquals(1, Preferences.biometricLoginAllowanceStatus)

        val main = user.logIn()
        assertTrue(Preferences.isLoggedIn)
        assertEquals("Erika", GlobalInsurantRepository.masterData!!.addressData.firstname)
        assertEquals(1L, MailboxRepository.getInboxUnreadCount())
        main.pause().stop().destroy()
    }

    @Test
    fun theIdentificationAppsDeepLinkFinishesTheRegistration() {
        val user = RegisteredUser(standIns, consentToSafetyNet = false)
        user.register(returnByDeepLink = true)
        assertTrue(Preferences.isRegistered)
        // consent declined, biometric login is not offered again
        assertEquals(-1, Preferences.biometricLoginAllowanceStatus)
    }
}
