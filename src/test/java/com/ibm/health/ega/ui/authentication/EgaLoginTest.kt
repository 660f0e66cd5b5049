package com.ibm.health.ega.ui.authentication

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvatra.CkCrypt2
import com.google.android.material.textfield.TextInputEditText
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.options.manual.ManualSecurityKeyHuiBottomSheet
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity
import com.ibm.health.ega.ui.di.egaDeps
import de.fendevia.serviceapp.testing.SmartHealthUser
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns

/**
 * G1 and G3: the EGA login as the health container starts it (EgaModule.provideLoginIntent: the host's auth code,
 * AuthenticationActivity), through the identity provider stand-in (broker login in the web view, code for token) to
 * the user's key pair on the device; on a new device through the key recovery. A registered user of the service app
 * registered in the EGA before: a first login, which deposited a new key pair.
 */
@RunWith(RobolectricTestRunner::class)
class EgaLoginTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    private val statuses = mutableListOf<EmbeddedModule.AppStatus>()
    private lateinit var host: FragmentActivity

    @Before
    fun registerInTheEga() {
        health.user.registerAndLogIn()
        health.startContainer()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        logIn()
        until { EmbeddedModule.AppStatus.LoggedIn in statuses }
        statuses.clear()
        runBlocking { EgaModule.getInstance().reset() }
    }

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /** G1: a user registered on this device logs in; the profile's public key matches the device's key pair. */
    @Test
    fun aRegisteredUserLogsInThroughTheIdentityProvider() {
        val auth = logIn()

        until { EmbeddedModule.AppStatus.LoggedIn in statuses }
        assertTrue(auth.isFinishing)
        assertTrue(egaDeps.profile.sessionInteractor().connect().blockingFirst().isSignedIn)
    }

    /** G3: the same user on a new device enters the key noted at registration and is logged in with the recovered key pair. */
    @Test
    fun onANewDeviceTheKeyIsRecoveredWithTheSecurityKey() {
        egaDeps.profile.clearProfileUseCase().clearAllUsers().blockingAwait()

        logIn()
        val recovery = openManualKeyEntry()
        recovery.confirmKey(health.securityKey!!.chunked(4).joinToString(" "))

        health.finished(recovery)
        assertEquals(Activity.RESULT_OK, shadowOf(recovery).resultCode)
        until { EmbeddedModule.AppStatus.LoggedIn in statuses }
        assertTrue(egaDeps.profile.authenticationInteractor().isKeyPairPresent().blockingGet())
    }

    /** A key that is no hex number of 64 digits is refused at once; one that is not the deposit's unlocks nothing. */
    @Test
    fun aWrongSecurityKeyIsRefusedAndNothingIsStored() {
        val recoveryKey = health.securityKey!!
        egaDeps.profile.clearProfileUseCase().clearAllUsers().blockingAwait()
        logIn()
        val recovery = openManualKeyEntry()

        val before = ShadowDialog.getShownDialogs().size
        recovery.confirmKey(recoveryKey.dropLast(1))
        until { ShadowDialog.getShownDialogs().size == before + 1 }
        recovery.confirmKey(recoveryKey.reversed())
        until { ShadowDialog.getShownDialogs().size == before + 2 }

        val refused = health.app.getString(R.string.ega_registration_key_entry_error_message)
        assertEquals(listOf(refused, refused), ShadowDialog.getShownDialogs().drop(before).map { it.findViewById<TextView>(android.R.id.message).text.toString() })
        assertFalse(recovery.isFinishing)
        assertFalse(egaDeps.profile.authenticationInteractor().isKeyPairPresent().blockingGet())
        assertEquals(emptyList<EmbeddedModule.AppStatus>(), statuses)
    }

    /** A login the identity provider refuses (no code of the host's IAM for it) opens no session, even with the key on the device. */
    @Test
    fun aRefusedLoginOpensNoSession() {
        host.startActivity(AuthenticationActivity.createIntent(host, EgaModule.getInstance().config.egaConfigurationService!!(), "not-issued"))
        health.open<Activity>(AuthenticationActivity::class.java.name)
        health.browse(health.open<Activity>(WEB_LOGIN).get(), R.id.wv_keycloak)
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }

        assertEquals(emptyList<EmbeddedModule.AppStatus>(), statuses)
        assertFalse(egaDeps.profile.sessionInteractor().connect().blockingFirst().isSignedIn)
    }

    /** The engine starts the module's login (the host's code, the web login at the identity provider); returns the login screen. */
    private fun logIn(): Activity {
        host.startActivity(EgaModule.getInstance().provideLoginIntent(host) { statuses += it })
        return health.signInAtEga()
    }

    /** The recovery screen the login started: enter key → manual entry. */
    private fun openManualKeyEntry(): Activity {
        val recovery = health.open<Activity>(RECOVERY).get()
        recovery.findViewById<View>(R.id.ega_hui_registration_recovery_enter_key).performClick()
        val options = await { recovery.find<RecyclerView>(R.id.ega_list_recyclerview)?.takeIf { it.adapter?.itemCount == 2 } }
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        options.layout(0, 0, 1080, 2000)
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { recovery.fragments().filterIsInstance<ManualSecurityKeyHuiBottomSheet>().firstOrNull()?.view }
        return recovery
    }

    /** Types [key] into the manual entry sheet and confirms it. */
    private fun Activity.confirmKey(key: String) {
        val sheet = fragments().filterIsInstance<ManualSecurityKeyHuiBottomSheet>().single().requireView()
        await { sheet.findViewById<TextInputEditText>(R.id.ega_security_key_manual_input_edit) }.setText(key)
        // the sheet takes a tap a second after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet.findViewById<View>(R.id.ega_hui_bottom_sheet_action_button).performClick()
    }

    private fun Activity.fragments(): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return (this as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }

    private fun <V : View> Activity.find(id: Int): V? = findViewById(id) ?: fragments().firstNotNullOfOrNull { it.view?.findViewById<V>(id) }

    private fun <T : Any> await(value: () -> T?): T {
        var found: T? = null
        health.user.waitFor { found = value(); found != null }
        return found!!
    }

    private fun until(condition: () -> Boolean) = health.user.waitFor(condition)

    private companion object {
        const val RECOVERY = "com.ibm.health.ega.ui.authentication.recovery.RegistrationRecoveryActivity"
        const val WEB_LOGIN = "com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewActivity"
    }
}
