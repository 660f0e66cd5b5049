package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.elvatra.CkCrypt2
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.EpaModule
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.LoginType
import com.ibm.health.epa.ui.login.alvitokenresult.AlviTokenResultActivity
import com.ibm.health.epa.ui.login.deviceunknown.DeviceUnknownActivity
import de.fendevia.serviceapp.testing.SmartHealthUser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.backend.StandIns

/**
 * I3 and I5: the ePA login with the insurer's alternative identification (ALVI) in the service app's health
 * container on StandIns. After the web login the user chooses ALVI and consents; its first use creates the ALVI
 * (CreateAlviService with an OAuth code of the host's IAM client) and grants the consent, then the ePA SDK logs in
 * through the signature service; the record refuses a device it doesn't know (no card login from it yet).
 */
@RunWith(RobolectricTestRunner::class)
class EpaAlviLoginTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    private val handler get() = EpaAuthenticationHandler.instance

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /** I3: after the card login on this device (opening Smart Health) the ALVI login reports LoggedIn. */
    @Test
    fun alviLoginOnADeviceKnownFromTheCardLogin() {
        val main = health.openSmartHealth()
        runBlocking { handler.logout() }

        var status: EmbeddedModule.AppStatus? = null
        main.startActivity(EpaModule.instance.provideLoginIntent(main) { status = it })
        val loginStart = health.signInAtEpa()
        choseAlvi()
        health.endEpaLogin(loginStart)
        health.user.waitFor { status != null }

        assertEquals(EmbeddedModule.AppStatus.LoggedIn, status)
        assertEquals(LoginType.ALVI, handler.loginType)
        assertTrue(standIns.alvi.hasAlvi(health.user.kvnr))
        assertEquals("ALVI", standIns.consents.consents(health.user.kvnr).single().getString("type"))
    }

    /** I5: on a device the record doesn't know, the ALVI login opens the device-unknown screen. */
    @Test
    fun alviLoginOnAnUnknownDeviceShowsTheDeviceUnknownScreen() {
        health.user.registerAndLogIn()
        health.startContainer()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var status: EmbeddedModule.AppStatus? = null
        host.startActivity(EpaModule.instance.provideLoginIntent(host) { status = it })
        health.signInAtEpa()

        choseAlvi()

        assertEquals(false, health.open<Activity>(DeviceUnknownActivity::class.java.name).get().isFinishing)
        assertNull(status)
    }

    /** The login screen's choice of ALVI with the consent to the text the consent backend serves; its token screen runs. */
    private fun choseAlvi() {
        health.open<Activity>("com.ibm.health.epa.ui.login.EpaLoginActivity")
        handler.markAlviConsentAsGranted(contractDeps.textRepository.getConsentVersion(ConsentTypeContent.ALVI).blockingGet())
        handler.onEpaLoginSelectionDone(LoginType.ALVI)
        health.open<Activity>(AlviTokenResultActivity::class.java.name)
    }
}
