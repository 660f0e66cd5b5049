package com.ibm.health.ega.ui.authentication

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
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
import com.ibm.health.ega.ui.common.util.ClipboardHelper
import com.ibm.health.ega.ui.di.egaDeps
import com.tom_roush.pdfbox.pdmodel.PDDocument
import de.fendevia.serviceapp.testing.SmartHealthUser
import java.io.File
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
 * The EGA login as the health container starts it (EgaModule.provideLoginIntent: the host's auth code,
 * AuthenticationActivity), through the identity provider stand-in (broker login in the web view, code for token) to
 * the user's key pair on the device; the first login makes a new key pair, deposits it and shows the security key to
 * save; on a new device the login recovers the key pair with the security key. A registered user of the service app.
 */
@RunWith(RobolectricTestRunner::class)
class EgaLoginTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    private val statuses = mutableListOf<EmbeddedModule.AppStatus>()
    private lateinit var host: FragmentActivity

    @Before
    fun startTheContainer() {
        health.user.registerAndLogIn()
        health.startContainer()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /** The user's first EGA login (a new key pair deposited); [keySave] runs on the key's save screen. */
    private fun registerInTheEga(keySave: (Activity) -> Unit = {}) {
        logIn(keySave)
        until { EmbeddedModule.AppStatus.LoggedIn in statuses }
        statuses.clear()
        runBlocking { EgaModule.getInstance().reset() }
    }

    @Test
    fun aNewUserSavesTheSecurityKeyAsPdfAndLogsInAgain() {
        val pdf = File(health.app.filesDir, "security-key.pdf")
        registerInTheEga { save ->
            // both buttons labelled, "confirm" off while "I have saved my key" is unticked
            val confirm = save.findViewById<TextView>(R.id.ega_hui_registration_key_save_confirm)
            assertTrue(!confirm.isEnabled && confirm.text.isNotBlank() && save.findViewById<TextView>(R.id.ega_hui_registration_key_save_btn).text.isNotBlank())
            // "save" → "save as PDF" (storage permission given) → the system's file picker names the file
            shadowOf(health.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            save.findViewById<View>(R.id.ega_hui_registration_key_save_btn).performClick()
            val types = await { save.find<RecyclerView>(R.id.ega_list_recyclerview)?.takeIf { it.adapter?.itemCount == 4 } }
            types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            types.layout(0, 0, 1080, 2000)
            types.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val picker = await { shadowOf(save).nextStartedActivityForResult }
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
            assertEquals("application/pdf", picker.intent.type)
            shadowOf(save).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
            val success = health.app.getString(R.string.ega_registration_save_key_success_message)
            health.user.waitForDialog { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == success }
            health.user.confirmDialog()
            // the sheet with the security key is written as a one-page PDF (its view is drawn with the platform's
            // text layout, whose glyph runs the stand-in PDF writer does not take as texts)
            assertEquals(1, PDDocument.load(pdf).use { it.numberOfPages })
            // a copied key leaves the clipboard when the screens close; a text the user copied since stays
            val clipboard = health.app.getSystemService(ClipboardManager::class.java)
            egaDeps.app.clipboardHelper.copyText(ClipboardHelper.ClipboardLabel.EGA_FINGERPRINT, health.securityKey!!)
            egaDeps.app.clipboardHelper.clearAll()
            assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
            clipboard.setPrimaryClip(ClipData.newPlainText("Notiz", "Termin Dienstag"))
            egaDeps.app.clipboardHelper.clearAll()
            assertEquals("Termin Dienstag", clipboard.primaryClip!!.getItemAt(0).text.toString())
        }

        // the registered user logs in again; the profile's public key matches the device's key pair
        val auth = logIn()
        until { EmbeddedModule.AppStatus.LoggedIn in statuses }
        assertTrue(auth.isFinishing)
        assertTrue(egaDeps.profile.sessionInteractor().connect().blockingFirst().isSignedIn)
    }

    /**
     * The same user on a new device: a key that is no hex number of 64 digits is refused at once, one that is not
     * the deposit's unlocks nothing; the key noted at registration recovers the key pair and logs in.
     */
    @Test
    fun onANewDeviceAWrongKeyIsRefusedAndTheSecurityKeyRecoversTheKeyPair() {
        registerInTheEga()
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

        ShadowDialog.getShownDialogs().drop(before).forEach { it.dismiss() }
        recovery.confirmKey(recoveryKey.chunked(4).joinToString(" "))
        health.finished(recovery)
        assertEquals(Activity.RESULT_OK, shadowOf(recovery).resultCode)
        until { EmbeddedModule.AppStatus.LoggedIn in statuses }
        assertTrue(egaDeps.profile.authenticationInteractor().isKeyPairPresent().blockingGet())
    }

    /** A login the identity provider refuses (no code of the host's IAM for it) opens no session, even with the key on the device. */
    @Test
    fun aRefusedLoginOpensNoSession() {
        registerInTheEga()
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
    private fun logIn(keySave: (Activity) -> Unit = {}): Activity {
        host.startActivity(EgaModule.getInstance().provideLoginIntent(host) { statuses += it })
        return health.signInAtEga(keySave)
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
