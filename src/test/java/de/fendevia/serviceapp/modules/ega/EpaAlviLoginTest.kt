package de.fendevia.serviceapp.modules.ega

import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.ibm.epa.nativeC.StandInHealthCard
import com.ibm.health.common.navigation.android.getOptionalArgs
import com.ibm.health.common.oidc.SessionToken
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.EpaModule
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.EpaLoginStartActivity
import com.ibm.health.epa.ui.login.EpaLoginStartActivityNav
import com.ibm.health.epa.ui.login.LoginType
import com.ibm.health.epa.ui.login.alvitokenresult.AlviTokenResultActivity
import com.ibm.health.epa.ui.login.deviceunknown.DeviceUnknownActivity
import com.ibm.health.epa.ui.login.tiggerepalogin.TriggerEpaLoginActivity
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import standin.keystore.AndroidKeyStoreStandIn

/**
 * I3 and I5: the ePA login with the insurer's alternative identification (ALVI) in the service app's
 * health container. The token comes from the host's HekHealthAuthService (an OAuth code of the
 * signed-in IAM client), the ePA SDK logs in through the signature service with it; the record
 * refuses a device it doesn't know (no card login from it yet).
 */
@RunWith(RobolectricTestRunner::class)
class EpaAlviLoginTest : RegisteredUserTest() {

    private val card = StandInHealthCard(can = CAN, pin = PIN, puk = "12345678")
    private lateinit var main: MainActivity
    private val handler get() = EpaAuthenticationHandler.instance

    @Before
    fun openSmartHealth() {
        AndroidKeyStoreStandIn.install()
        shadowOf(user.app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        main = user.registerAndLogIn().get()
        val communication = MasterDataCommunication(user.kvnr, null, null, null, null, null, null, "erika@example.org")
        main.lifecycleScope.launch { EgaEpaLauncher.launchSmartHealth(main, communication, true, null) }
        user.settle()
        // the web login before leaves the insurant's number in the ePA session; ALVI was chosen and consented before
        baseEpaDeps.login.sessionState.onLoginSuccess(SessionToken(jwt("""{"kvnr":"${user.kvnr}"}"""), "refresh"))
        contractDeps.consentAcceptanceRepository.saveLocalConsentVersion(ConsentTypeContent.ALVI, "alvi-v2")
    }

    @Test
    fun alviLoginOnADeviceKnownFromTheCardLogin() {
        val cardLogin = logIn {
            handler.onEgkProvided(CAN, PIN)
            user.waitFor { runCatching { baseEpaDeps.login.loginUseCase().setNfcConnection(card.isoDep()) {} }.isSuccess }
        }
        assertEquals(EmbeddedModule.AppStatus.LoggedIn, cardLogin)
        runBlocking { handler.logout() }

        val alviLogin = logIn { choseAlvi() }

        assertEquals(EmbeddedModule.AppStatus.LoggedIn, alviLogin)
        assertEquals(LoginType.ALVI, handler.loginType)
    }

    @Test
    fun alviLoginOnAnUnknownDeviceShowsTheDeviceUnknownScreen() {
        var status: EmbeddedModule.AppStatus? = null
        startLogin { status = it }
        user.waitFor { handler.reason != null }

        choseAlvi()

        val unknown = user.startedActivity(DeviceUnknownActivity::class.java)
        assertEquals(false, unknown.isFinishing)
        assertNull(status)
    }

    /** Starts the module's login, lets [answer] answer the SDK's request and waits for the module's status. */
    private fun logIn(answer: () -> Unit): EmbeddedModule.AppStatus {
        var status: EmbeddedModule.AppStatus? = null
        startLogin { status = it }
        user.waitFor { handler.reason != null }
        answer()
        user.waitFor { startedLoginDone() }
        handler.onLoginDone()
        user.waitFor { status != null }
        return status!!
    }

    /** The engine starts the module's login screen, which asks the SDK to log in. */
    private fun startLogin(completion: (EmbeddedModule.AppStatus) -> Unit) {
        Robolectric.buildActivity(TriggerEpaLoginActivity::class.java, EpaModule.instance.provideLoginIntent(main, completion)).setup()
    }

    /** The login screen's choice of ALVI: its token screen gets the token from the host. */
    private fun choseAlvi(): AlviTokenResultActivity {
        handler.onEpaLoginSelectionDone(LoginType.ALVI)
        return user.startedActivity(AlviTokenResultActivity::class.java)
    }

    private fun startedLoginDone(): Boolean =
        generateSequence { shadowOf(user.app).nextStartedActivity }.any {
            it.component?.className == EpaLoginStartActivity::class.java.name && it.terminates()
        }

    private fun Intent.terminates() = getOptionalArgs<EpaLoginStartActivityNav>()?.terminate == true

    private fun jwt(payload: String) = listOf("""{"alg":"none"}""", payload, "")
        .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }

    private companion object {
        const val CAN = "123456"
        const val PIN = "246813"
    }
}
