package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.elvatra.CkCrypt2
import com.google.android.material.tabs.TabLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.HuiEgaFsPickerField
import com.ibm.health.ui.HuiLabelContainer
import de.fendevia.serviceapp.testing.SmartHealthUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns
import standin.health.ega.Catalog

/**
 * Issue 29, G33–G36 and G38: from Smart Health's main screen its settings (EGA profile, notifications), a third-party
 * app's link and the Medical ID tab, on the service app's container and StandIns (SmartHealthUser logs in).
 */
@RunWith(RobolectricTestRunner::class)
class EgaSettingsScreensTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    private val app = health.app
    private val screens = EgaScreens(health)

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /**
     * From the main screen's settings: G35 the EGA profile shows the user's EGA id; G36 the notifications entry
     * says that no reminder service is on (none granted yet); G38 a third-party app's link opens the EGA's
     * consent sheet with the data it asks for; G33 the Medical ID tab: created (name, blood type,
     * allergies), shown, edited; G34 shared as PDF (no documents in it).
     */
    @Test
    fun profileNotificationsAppLinkAndMedicalId() {
        // the insurer offers app-to-app exchange to this user
        val toggles = Catalog.data("toggles").asJsonObject.deepCopy()
        toggles.getAsJsonArray("activeFeatures").add("APP2APP")
        standIns.ega.configure(health.user.kvnr, toggles)
        val main = health.openSmartHealth()
        ShadowDialog.reset()

        shadowOf(main).clickMenuItem(com.ibm.health.engine.R.id.settings)
        val settings = health.open<Activity>("com.ibm.health.engine.settings.MainSettingsActivity").get()
        // G35: the profile with the EGA id
        screens.tapText(settings, app.getString(R.string.ega_settings_profile_title))
        val profile = health.open<Activity>("com.ibm.health.ega.ui.settings.profile.ProfileActivity").get()
        val egaId = profile.findViewById<HuiLabelContainer>(R.id.ega_profile_signindata_client_number)
        screens.waitFor("profile") { egaId.value.isNotBlank() }
        profile.finish()

        // G36: notifications, no service active
        screens.tapText(settings, app.getString(R.string.ega_settings_notification_title))
        val notifications = health.open<Activity>("com.ibm.health.ega.ui.notification.service.NotificationServiceActivity").get()
        screens.waitFor("no service") { screens.find(notifications.window.decorView, app.getString(R.string.ega_notification_no_service_title)) != null }
        notifications.finish()

        // G38: the third-party app's link reaches the EGA's link handler, which asks for the consent to the scope
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("serviceapp://ega/oauth2redirect?client_id=fitness-app&package_name=org.example.fitness" +
            "&redirect_uri=fitnessapp://ega&scope=ega.id.readonly&code_challenge=c2FtcGxl&code_challenge_method=S256&key_id=k1&api_key=a1"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals("com.ibm.health.ega.ui.app2app.DeepLinkHandlerActivity", handler.name)
        val deepLink = Robolectric.buildActivity(Class.forName(handler.name) as Class<Activity>, link.setClassName(app, handler.name)).setup().get()
        screens.waitFor("consent") { screens.find(deepLink.window.decorView, "eGA ID") != null }

        // G33: the Medical ID tab
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        val title = app.getString(R.string.ega_medical_id_header_title)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == title }.select()
        health.user.settle(2)

        // G33: created from the tab's action card
        screens.waitFor("action card") { main.findViewById<View>(R.id.ega_medical_id_action_card)?.isShown == true }
        main.findViewById<View>(R.id.ega_medical_id_action_card).performClick()
        screens.waitFor("entry") { main.findViewById<TextView>(R.id.ega_medical_id_name_field_edit)?.isShown == true }
        main.findViewById<TextView>(R.id.ega_medical_id_name_field_edit).text = "Erika Mustermann"
        main.findViewById<TextView>(R.id.ega_medical_id_allergies_field_edit).text = "Penicillin"
        main.findViewById<View>(R.id.ega_blood_type_field).performClick()
        screens.tapText(main, "A+")
        screens.waitFor("blood type") { main.findViewById<HuiEgaFsPickerField>(R.id.ega_blood_type_field)?.let { it.isShown && it.fieldValue == "A+" } == true }
        screens.tapFab(main)
        screens.waitFor("saved") { standIns.ega.store.list(health.user.kvnr, "medical-id").size == 1 }
        // the backend keeps it encrypted
        assertFalse(standIns.ega.store.list(health.user.kvnr, "medical-id").single().toString().contains("Penicillin"))
        screens.waitFor("shown") { listOf("Erika Mustermann", "A+", "Penicillin").all { screens.find(main.window.decorView, it) != null } }

        // G33: edited from the tab's menu
        screens.menu(main, R.string.ega_medical_id_edit_label)
        screens.waitFor("edit") { main.findViewById<TextView>(R.id.ega_medical_id_allergies_field_edit)?.isShown == true }
        main.findViewById<TextView>(R.id.ega_medical_id_allergies_field_edit).text = "Penicillin, Latex"
        screens.tapFab(main)
        screens.waitFor("edited") { screens.find(main.window.decorView, "Penicillin, Latex") != null }

        // G34: shared as PDF (the ID has no documents, so no choice is asked) through the device's share sheet
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        screens.menu(main, R.string.ega_medical_id_share_label)
        var share: Intent? = null
        screens.waitFor("share") { share = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }; share != null }
        val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", sent.type)
        val name = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
        val pdf = listOf(app.cacheDir, app.filesDir).flatMap { it.walk().toList() }.first { it.name == name }
        assertTrue(String(pdf.readBytes().copyOf(5)) == "%PDF-")
    }
}
