/*
 * Runs the Smart Health contract termination and revocation flows under Robolectric, from the
 * engine settings list through the information screen to the confirmation dialogs. Each test
 * instance starts its own StandIns, whose terminations backend records every request it receives;
 * the tests read those records for URL, content type and body. setUp must run before any screen is
 * built, because the container and the preferences are initialised there. The private helpers open
 * activities from started intents, press dialog buttons and pump the main looper, since the flows
 * run their work asynchronously.
 */
package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.container.combined.HealthContainer
import com.ibm.health.engine.settings.MainSettingsActivity
import com.ibm.health.engine.settings.MainSettingsAdapter
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.contract.revocation.RevocationActivity
import com.ibm.health.epa.ui.contract.termination.TerminationActivity
import com.ibm.health.epa.ui.contract.terminationinfo.TerminationInformationActivity
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import standin.backend.StandIns
import standin.keystore.AndroidKeyStoreStandIn

/**
 * The Smart Health contract is terminated or revoked from the engine settings of the
 * service app's health container, against the termination backend stand-in (StandIns).
 */
@RunWith(RobolectricTestRunner::class)
class ContractTerminationTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val standIns = StandIns.start()
    /**
     * Records each termination request received; entries() returns them in the order received.
     */
    private val backend = standIns.terminations

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        // An accelerometer is registered with the shadow sensor manager, so code that looks one up
        // finds it.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        HealthContainer.init(app, HekHealthAuthService(app), HekHealthContainerConfig(app))
        Preferences.init(app)
        // logged in just now: no re-login before the critical operation
        Preferences.lastLoginSuccessTimestamp = System.currentTimeMillis()
    }

    @After
    fun tearDown() = standIns.close()

    /** Settings → termination → information (its hotline a tel: link) → terminate → confirm. */
    @Test
    fun terminationIsSentAndConfirmed() {
        val information = openInformation()
        val phoneNumber = app.getString(R.string.epa_insurer_phone_number)
        // The hotline text must hold exactly one URL span, a tel: link to the insurer's number.
        assertEquals("tel:$phoneNumber", information.findViewById<TextView>(R.id.ega_contract_phone_number).urls.single().url)
        information.findViewById<View>(R.id.epa_contract_termination_btn).performClick()
        // The information screen starts the termination for a result, so the result code set by
        // the termination can be checked at the end.
        val termination = open(shadowOf(information).nextStartedActivityForResult.intent) as TerminationActivity
        termination.findViewById<View>(R.id.epa_termination_button).performClick()
        confirm()
        // Two dialogs are confirmed in a row; each confirm waits for its own dialog.
        confirm()

        val sent = backend.entries().single()
        assertEquals("https://termination-backend.${HekEpaConfig().environment.baseDomain}/api/termination", sent.url.toString())
        assertEquals("application/vnd.healthplatform.termination.v1+json", sent.contentType)
        assertEquals("Withdrawal", sent.body.getString("type"))
        // The termination finishes with RESULT_OK once the backend has accepted the request.
        assertEquals(Activity.RESULT_OK, shadowOf(termination).resultCode)
    }

    /** Settings → termination → information → revoke → confirm. */
    @Test
    fun revocationIsSentAndConfirmed() {
        val information = openInformation()
        information.findViewById<View>(R.id.epa_contract_revocation).performClick()
        val revocation = open(shadowOf(information).nextStartedActivity) as RevocationActivity
        revocation.findViewById<View>(R.id.epa_revocation_button).performClick()
        // cancelled, the next tap asks again: nothing is revoked before it is confirmed
        confirm(AlertDialog.BUTTON_NEGATIVE)
        revocation.findViewById<View>(R.id.epa_revocation_button).performClick()
        // Waits until a dialog shows again, proving that the second tap asked anew, before
        // checking that nothing was sent.
        awaitDialog { true }
        assertEquals(0, backend.entries().size)
        confirm()
        // The success message is the sign that the revocation request has completed.
        awaitDialog { it.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() ==
            app.getString(R.string.epa_settings_contract_action_revocation_alert_success_message) }

        assertEquals("Revocation", backend.entries().single().body.getString("type"))
    }

    private fun openInformation(): TerminationInformationActivity {
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(com.ibm.health.engine.R.id.ega_main_settings_recycler)
        val position = (list.adapter as MainSettingsAdapter).items
            .indexOfFirst { it.stringId == com.ibm.health.engine.R.string.engine_settings_termination_section_title }
        // A 20000 px tall layout makes the RecyclerView bind rows far down the list; unbound rows
        // have no view holder. If the title is not found, position is -1 and the !! below throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return open(shadowOf(settings).nextStartedActivity) as TerminationInformationActivity
    }

    /**
     * Builds the activity class named in the intent's explicit component and hands it the intent,
     * so its extras arrive; without a component, the !! throws.
     */
    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    private fun confirm(button: Int = AlertDialog.BUTTON_POSITIVE) {
        val dialog = awaitDialog { true }
        // Resetting clears the latest dialog, so the next awaitDialog cannot find this one again
        // after its button is pressed.
        ShadowDialog.reset()
        when (dialog) {
            is AlertDialog -> dialog.getButton(button).performClick()
            is android.app.AlertDialog -> dialog.getButton(button).performClick()
            else -> error("no alert dialog: $dialog")
        }
        idle()
    }

    private fun awaitDialog(which: (android.app.Dialog) -> Boolean): android.app.Dialog {
        val end = System.currentTimeMillis() + 40_000
        // Polls for up to 40 s, pumping the looper, until the latest dialog is showing and
        // matches. After a timeout it returns the latest dialog anyway, and the !! throws if there
        // is none.
        while (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && which(it) } == null && System.currentTimeMillis() < end) idle()
        return ShadowDialog.getLatestDialog()!!
    }

    private fun idle() {
        // 20 rounds of looper idling with 10 ms sleeps take at least 200 ms, giving background
        // work time to post results to the main thread.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
