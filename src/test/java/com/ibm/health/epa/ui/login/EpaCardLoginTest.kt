package com.ibm.health.epa.ui.login

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.common.annotations.Continue
import com.ibm.health.common.navigation.android.getOptionalArgs
import com.ibm.health.common.oidc.SessionToken
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.engine.settings.MainSettingsActivity
import com.ibm.health.engine.startTestEngine
import com.ibm.health.epa.ui.EpaConfig
import com.ibm.health.epa.ui.EpaEnvironment
import com.ibm.health.epa.ui.EpaModule
import com.ibm.health.epa.ui.StandInCardSession
import com.ibm.health.epa.ui.authconfiguration.AuthConfiguration
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.epa.nativeC.StandInHealthCard
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import standin.keystore.AndroidKeyStoreStandIn

/**
 * Logging into the ePA with the health card as the module runs it: the engine hands the login to
 * EpaModule, the SDK asks EpaAuthenticationHandler for the card data, the CAN and PIN screens
 * answer, the PIN screen hands over the card, and the module reports the login to the engine.
 */
@RunWith(RobolectricTestRunner::class)
class EpaCardLoginTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val card = StandInHealthCard(can = StandInCardSession.CAN, pin = StandInCardSession.PIN, puk = StandInCardSession.PUK)

    @Test
    fun cardLoginReportsTheModuleLoggedIn() {
        startEngine()
        val host = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val module = EpaModule(application, CoroutineScope(Dispatchers.Main))
        EpaModule.init(module)
        module.init(config)
        // The web login before the card login leaves the insurant's number in the session token.
        baseEpaDeps.login.sessionState.onLoginSuccess(SessionToken(jwt("""{"kvnr":"${StandInCardSession.KVNR}"}"""), "refresh"))
        var status: EmbeddedModule.AppStatus? = null
        module.provideLoginIntent(host) { status = it }

        EpaAuthenticationHandler.instance.triggerLogin()
        idleUntil { EpaAuthenticationHandler.instance.reason != null }
        EpaAuthenticationHandler.instance.onEgkProvided(StandInCardSession.CAN, StandInCardSession.PIN)
        // The card is held to the phone once the SDK has taken the CAN and PIN.
        idleUntil { runCatching { baseEpaDeps.login.loginUseCase().setNfcConnection(card.isoDep()) {} }.isSuccess }
        idleUntil { startedLoginStart() }
        EpaAuthenticationHandler.instance.onLoginDone()
        idleUntil { status != null }

        assertEquals(EmbeddedModule.AppStatus.LoggedIn, status)
        assertEquals(LoginType.EGK, EpaAuthenticationHandler.instance.loginType)
        assertTrue(EpaAuthenticationHandler.instance.isSubsequentLogin)
    }

    private fun startedLoginStart(): Boolean {
        var intent: Intent? = shadowOf(application).nextStartedActivity
        while (intent != null) {
            if (intent.component?.className == EpaLoginStartActivity::class.java.name &&
                intent.getOptionalTerminate()) return true
            intent = shadowOf(application).nextStartedActivity
        }
        return false
    }

    private fun Intent.getOptionalTerminate() = getOptionalArgs<EpaLoginStartActivityNav>()?.terminate == true

    private fun jwt(payload: String) = listOf("""{"alg":"none"}""", payload, "")
        .joinToString(".") { Base64.encodeToString(it.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }

    private val config = object : EpaConfig {
        override val environment = EpaEnvironment.TEST
        override val authConfiguration = AuthConfiguration("epa", "egk")
        override val accessGatewayFqdn = "epa-gateway.test.health-staging.example"
        override val alviHost = "alvi.test.health-staging.example"
        override val createAlviUrl = "https://alvi.test.health-staging.example/create"
        override val insuranceProvider = "Musterkasse"
        override val institutionId = "109500969"
        override val isPkv = false
    }

    private val authService = object : AuthService {
        override fun requestInsuranceTokenIntent(forConfiguration: String, forceReauth: Boolean) = notCalled<Single<AuthService.AuthResult>>()
        override fun requestAuthCode(forConfiguration: String) = notCalled<Single<String>>()
        override suspend fun refreshLoginIfNeeded(skipSessionRefresh: Boolean): Abortable = Continue
        override fun doReloginWithIntent() = notCalled<Intent>()
        override fun getUtcTimestampInMillisOfLastLogin() = System.currentTimeMillis()
    }

    private fun <T> notCalled(): T = throw UnsupportedOperationException()

    private fun startEngine() {
        AndroidKeyStoreStandIn.install()
        val sensors = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        startTestEngine(application, authService)
    }

    /** The SDK and the handler hop between io threads and the main looper; the test runs the main looper. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        var reached = done()
        while (!reached && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
            reached = done()
        }
        assertTrue("timed out", reached)
    }
}
