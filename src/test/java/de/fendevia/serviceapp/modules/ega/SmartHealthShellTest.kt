/*
 * Robolectric tests of the engine's terms consent screen and notification centre against the
 * servers StandIns provides. In each test the data is put on the backend before the screen reads
 * it: the consents are published before startContainer, and the notification is pushed inside
 * openSmartHealth's block, before the main screen is checked. waitFor polls a condition, pumping
 * the main looper in 10 ms steps, and fails after 40 s. Each test instance starts its own StandIns
 * in a field, and tearDown closes it and resets CkCrypt2's flag.
 */
package de.fendevia.serviceapp.modules.ega

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvatra.CkCrypt2
import com.google.android.material.tabs.TabLayout
import com.ibm.ega.android.communication.models.items.ActivityDefinitionCode
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.ImmunizationStatus
import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.consents.termsConsent.TermsConsentActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.engine.R
import com.ibm.health.engine.notificationcenter.NotificationCenterActivity
import de.fendevia.serviceapp.testing.SmartHealthUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.ZonedDateTime
import standin.backend.StandIns
import java.time.Duration

/** The engine's jobs on the service app's health container that need the health platform's servers (StandIns). */
@RunWith(RobolectricTestRunner::class)
class SmartHealthShellTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /** Accepting terms and privacy stores the versions of the texts the consent backend serves. */
    @Test
    fun acceptingTermsAndPrivacyStoresTheServedVersions() {
        // Both texts are published before the container starts, so the consent screen is served
        // these versions.
        standIns.consents.publish("TERMS-AND-CONDITIONS", "2026-01-15T00:00:00Z", "Terms of use")
        standIns.consents.publish("DATA-PRIVACY", "2026-02-01T00:00:00Z", "Privacy notice")
        health.startContainer()
        val terms = Robolectric.buildActivity(TermsConsentActivity::class.java).setup().get()
        listOf(R.id.agb_consent_check_box_terms_conditions, R.id.agb_consent_check_box_data_privacy).forEach {
            // Each consent's clickable part is the ega_fs_checkbox nested inside it. A width above
            // zero shows the box was laid out where a user could reach it.
            val box = terms.findViewById<View>(it).findViewById<View>(R.id.ega_fs_checkbox)
            assertTrue("the consent's box is laid out with a size", box.width > 0)
            box.performClick()
        }
        terms.findViewById<View>(R.id.agb_consent_save_confirm).performClick()

        val accepted = contractDeps.consentAcceptanceRepository
        // The test waits for the privacy consent, then reads the stored versions of both texts.
        // They must equal the timestamps published above.
        waitFor { accepted.isConsentAccepted(ConsentTypeContent.DATA_PRIVACY) }
        assertEquals("2026-01-15T00:00:00Z", accepted.getLocalVersion(ConsentTypeContent.TERMS_AND_CONDITIONS))
        assertEquals("2026-02-01T00:00:00Z", accepted.getLocalVersion(ConsentTypeContent.DATA_PRIVACY))
    }

    /** The bell shows unread notifications and opens the centre, which marks them read and opens their tab. */
    @Test
    fun theBellOpensTheCentreWhichMarksTheNotificationsReadAndOpensTheirTab() {
        val main = health.openSmartHealth {
            // the EGA's reminder of a measles vaccination due in three days
            val due = ZonedDateTime.now().plusDays(3)
            val measles = ActivityDefinitionCode(CodeableConceptItem(listOf(Coding("http://hl7.org/fhir/sid/cvx", "05", display = "Masern")), "Masern"))
            val reminder = NotificationItem(identifier = "05", date = due, type = NotificationType.VACCINATION, reference = "05", pushId = 5,
                contained = ContainedImmunizationStatus(ImmunizationStatus.DUE_IN, measles, due))
            // The notification provider is built from the EGA configuration's OAuth client id and
            // identity provider tag. update hands over the vaccination notifications, and
            // blockingAwait holds the block until that call completes.
            val oAuth = egaDeps.egaConfigProvider.config.egaOAuthClientConfig
            NotificationProvider.Factory.get(NotificationProvider.Configuration(egaDeps.communication.communicationProviderConfig(), health.app, oAuth.oAuthClientId, oAuth.identityProviderTag))
                .provideNotificationInteractor().update(listOf(reminder), NotificationType.VACCINATION).blockingAwait()
        }
        waitFor { main.findViewById<View>(R.id.ega_notification_badge)?.visibility == View.VISIBLE }
        // the bell is laid out where a user can tap it
        main.findViewById<View>(R.id.ega_notification_root).let { assertTrue(it.width > 0 && it.height > 0) }
        main.findViewById<View>(R.id.ega_notification_root).performClick()
        // The centre is started for a result. That result is passed back to the main screen
        // further down.
        val opened = shadowOf(main).nextStartedActivityForResult
        val centre = Robolectric.buildActivity(NotificationCenterActivity::class.java, opened.intent).setup().get()
        val list = centre.findViewById<RecyclerView>(R.id.ega_hui_notification_center_recycler)
        // The wait needs a bound view holder at position 1, the row tapped below, not just a
        // non-empty adapter.
        waitFor { (list.adapter?.itemCount ?: 0) > 1 && list.findViewHolderForAdapterPosition(1) != null }

        // shown, the reminder is marked read on the backend, and the bell's badge goes
        waitFor { standIns.ega.store.list(health.user.kvnr, "notifications").all { it["read"].asBoolean } && main.findViewById<View>(R.id.ega_notification_badge).visibility == View.GONE }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The centre's result code and intent are delivered to the main screen as its activity
        // result, and that result selects the tab checked below.
        shadowOf(main).receiveResult(opened.intent, shadowOf(centre).resultCode, shadowOf(centre).resultIntent)
        idle()

        val tabs = main.findViewById<TabLayout>(R.id.ega_tab_layout_filter)
        assertEquals(health.app.getString(R.string.ega_tab_immunization_title), tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 40_000
        // The condition is checked before the deadline, so a condition that is already true
        // returns without idling. On timeout, check throws IllegalStateException.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
        }
    }

    private fun idle() {
        // Each step advances the main looper's clock by 10 ms and sleeps 10 ms of real time, so
        // work on other threads can post its results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }

}
