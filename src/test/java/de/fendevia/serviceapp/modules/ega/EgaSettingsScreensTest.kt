package de.fendevia.serviceapp.modules.ega

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalId.entryflow.summary.MedicalIdSummaryFragment
import com.ibm.health.ui.HuiEgaFsPickerField
import com.ibm.health.ui.HuiLabelContainer
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.health.ega.Catalog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * From Smart Health's main screen its settings (EGA profile, notifications), a third-party
 * app's link and the Medical ID tab, on the service app's container and StandIns (SmartHealthUser logs in).
 */
@RunWith(RobolectricTestRunner::class)
class EgaSettingsScreensTest : EgaScreensTest() {

    /**
     * From the main screen's settings: the EGA profile shows the user's EGA id; the notifications entry says
     * that no reminder service is on (none granted yet); the age and gender the checkup consent asked for shown in
     * the profile, then deleted; a third-party app's link opens the EGA's consent sheet with the data it asks for;
     * given, the app gets the EGA id encrypted with its key; the Medical ID tab: created (name, blood type,
     * allergies), shown, edited (an emergency contact added, listed in the summary and on the tab); shared as PDF,
     * without documents, then with a document added for it.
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
        // the profile with the EGA id
        screens.tapText(settings, app.getString(R.string.ega_settings_profile_title))
        val profile = health.open<Activity>("com.ibm.health.ega.ui.settings.profile.ProfileActivity").get()
        val egaId = profile.findViewById<HuiLabelContainer>(R.id.ega_profile_signindata_client_number)
        screens.waitFor("profile") { egaId.value.isNotBlank() }
        profile.finish()

        // notifications, no service active
        screens.tapText(settings, app.getString(R.string.ega_settings_notification_title))
        val notifications = health.open<Activity>("com.ibm.health.ega.ui.notification.service.NotificationServiceActivity").get()
        screens.waitFor("no service") { screens.find(notifications.window.decorView, app.getString(R.string.ega_notification_no_service_title)) != null }
        notifications.finish()

        // the checkup reminders' consent puts a birth date and gender into the profile; shown there, they are
        // deleted after the dialog that names the service using them, and the profile read again has none
        selectTab(main, R.string.ega_tab_procedure_title)
        val hint = main.findViewById<View>(R.id.ega_show_hint_btn)
        user.waitFor { hint.isShown }
        hint.performClick()
        user.settle()
        giveConsentWithProfile(main, "CheckupConsentPrerequisitesFragment")
        user.waitFor { !hint.isShown }
        screens.tapText(settings, app.getString(R.string.ega_settings_profile_title))
        val profileAgain = health.open<Activity>("com.ibm.health.ega.ui.settings.profile.ProfileActivity").get()
        val ageAndGender = profileAgain.findViewById<HuiLabelContainer>(R.id.ega_profile_personal_data_age_gender)
        val female = app.getString(R.string.ega_gender_female).lowercase()
        screens.waitFor("age and gender") { ageAndGender.isShown && ageAndGender.value.contains(female) }
        ageAndGender.findViewById<View>(com.ibm.health.ui.R.id.ega_label_container_icon).performClick()
        health.user.settle(2)
        val service = app.getString(R.string.ega_procedure_service_title)
        screens.waitFor("service named") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d -> screens.views(d.window!!.decorView).any { (it as? TextView)?.text?.contains(service) == true } } == true }
        screens.confirm()
        screens.waitFor("deleted") { !ageAndGender.isShown }
        profileAgain.finish()

        // the third-party app deposits its key (AES) at the key exchange and names it in its link, which reaches
        // the EGA's link handler; it asks for the consent to the scope
        val appKey = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val deposit = URL("https://key-exchange-backend.preprod.service.example/api/keys").openConnection() as HttpURLConnection
        deposit.requestMethod = "POST"
        deposit.doOutput = true
        deposit.setRequestProperty("Content-Type", "application/json")
        deposit.outputStream.use { it.write(JsonObject().apply {
            addProperty("key", Base64.getEncoder().encodeToString(appKey))
            addProperty("scope", "ega.id.readonly")
            addProperty("encryptionAlgorithm", "AES")
            addProperty("validUntil", "2099-12-31T00:00:00Z")
            addProperty("apiKey", "a1")
        }.toString().toByteArray()) }
        val keyId = JsonParser.parseString(deposit.inputStream.reader().readText()).asJsonObject["keyId"].asString
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("serviceapp://ega/oauth2redirect?client_id=fitness-app&package_name=org.example.fitness" +
            "&redirect_uri=fitnessapp://ega&scope=ega.id.readonly&code_challenge=c2FtcGxl&code_challenge_method=S256&key_id=$keyId&api_key=a1"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals("com.ibm.health.ega.ui.app2app.DeepLinkHandlerActivity", handler.name)
        val deepLink = Robolectric.buildActivity(Class.forName(handler.name) as Class<Activity>, link.setClassName(app, handler.name)).setup().get()
        screens.waitFor("consent") { screens.find(deepLink.window.decorView, "eGA ID") != null }
        // past the consent: given (the storage permission granted), the EGA reads the app's key, writes the user's
        // EGA id encrypted with it to the exchange file and sends the user back to the app with the file's reference;
        // the app decrypts the id (AES-GCM: 12 bytes IV, then the cipher text)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        giveConsent(deepLink)
        var back: Intent? = null
        screens.waitFor("back to the app") { back = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.data?.scheme == "fitnessapp" }; back != null }
        // only the app the link names (its package) gets it
        assertEquals("org.example.fitness", back!!.`package`)
        val exchange = JsonParser.parseString(File(back!!.data!!.getQueryParameter("file_reference")!!).readText()).asJsonObject
        val sealed = exchange["ega_user_id"].asString.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val id = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(appKey, "AES"), GCMParameterSpec(128, sealed, 0, 12))
            String(doFinal(sealed, 12, sealed.size - 12))
        }
        assertEquals(egaId.value, id)

        // the Medical ID tab
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        val title = app.getString(R.string.ega_medical_id_header_title)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == title }.select()
        health.user.settle(2)

        // created from the tab's action card
        screens.waitFor("action card") { main.findViewById<View>(R.id.ega_medical_id_action_card)?.isShown == true }
        main.findViewById<View>(R.id.ega_medical_id_action_card).performClick()
        screens.waitFor("entry") { main.findViewById<TextView>(R.id.ega_medical_id_name_field_edit)?.isShown == true }
        loaded(main, R.string.ega_medical_id_add_header_title)
        main.findViewById<TextView>(R.id.ega_medical_id_name_field_edit).text = "Erika Mustermann"
        main.findViewById<TextView>(R.id.ega_medical_id_allergies_field_edit).text = "Penicillin"
        main.findViewById<View>(R.id.ega_blood_type_field).performClick()
        screens.tapText(main, "A+")
        screens.waitFor("blood type") { main.findViewById<HuiEgaFsPickerField>(R.id.ega_blood_type_field)?.let { it.isShown && it.fieldValue == "A+" } == true }
        health.user.settle(2)
        // back from the picker, the sheet loads the ID again (what was typed: its header now offers editing)
        loaded(main, null)
        screens.tapFab(main)
        screens.waitFor("saved") { standIns.ega.store.list(health.user.kvnr, "medical-id").size == 1 }
        // the backend keeps it encrypted
        assertFalse(standIns.ega.store.list(health.user.kvnr, "medical-id").single().toString().contains("Penicillin"))
        screens.waitFor("shown") { listOf("Erika Mustermann", "A+", "Penicillin").all { screens.find(main.window.decorView, it) != null } }

        // edited from the tab's menu
        screens.menu(main, R.string.ega_medical_id_edit_label)
        screens.waitFor("edit") { main.findViewById<TextView>(R.id.ega_medical_id_allergies_field_edit)?.isShown == true }
        loaded(main, R.string.ega_medical_id_add_header_edit_title)
        main.findViewById<TextView>(R.id.ega_medical_id_allergies_field_edit).text = "Penicillin, Latex"
        // an emergency contact added, listed in the sheet's summary and, saved, on the tab
        main.findViewById<View>(R.id.ega_medical_id_contacts_button).performClick()
        val contact = mapOf(R.id.ega_medical_id_contact_first_name_edit to "Max", R.id.ega_medical_id_contact_surname_edit to "Mustermann",
            R.id.ega_medical_id_contact_relationship_edit to "Bruder", R.id.ega_medical_id_contact_phone_1_edit to "0171 2345678")
        screens.waitFor("contact") { main.findViewById<View>(R.id.ega_medical_id_contact_first_name_edit)?.isShown == true }
        contact.forEach { (field, text) -> main.findViewById<TextView>(field).text = text }
        screens.tapFabOf(main, R.id.ega_medical_id_contact_first_name_edit)
        val listed = listOf("Max Mustermann", "Bruder", "0171 2345678")
        screens.waitFor("in the summary") { lists(main, R.id.ega_contact_list, listed) }
        loaded(main, null)
        screens.tapFab(main)
        screens.waitFor("edited") { screens.find(main.window.decorView, "Penicillin, Latex") != null }
        screens.waitFor("on the tab") { lists(main, R.id.ega_medical_id_emergency_contact_fragment_recycler, listed) }

        // shared as PDF (the ID has no documents, so no choice is asked) through the device's share sheet
        val chooser = ComponentName("android", "com.android.internal.app.ChooserActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooser)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        fun shared(): File {
            var share: Intent? = null
            screens.waitFor("share") { share = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }; share != null }
            val sent = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("application/pdf", sent.type)
            val name = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment!!
            return listOf(app.cacheDir, app.filesDir).flatMap { it.walk().toList() }.first { it.name == name }
        }
        screens.menu(main, R.string.ega_medical_id_share_label)
        assertEquals(1, PDDocument.load(shared()).use { it.numberOfPages })

        // with documents: a PDF of two pages added for the Medical ID; shared with it, the ID's page comes first
        val letter = File(app.filesDir, "Notfallbrief.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.addPage(PDPage()); it.save(file) } }
        screens.addPdf(main, letter, "Notfallbrief", forMedicalId = true)
        screens.waitFor("upload for the Medical ID") { standIns.ega.store.list(health.user.kvnr, "documents").singleOrNull()?.get("medicalId")?.asBoolean == true }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == title }.select()
        health.user.settle(2)
        ShadowDialog.reset()
        screens.menu(main, R.string.ega_medical_id_share_label)
        // the choice: with the documents
        screens.confirm()
        assertEquals(3, PDDocument.load(shared()).use { it.numberOfPages })
    }

    /** The [list] shows each of [texts] in a view of some size (its names trail a space). */
    private fun lists(main: Activity, list: Int, texts: List<String>) = main.findViewById<View>(list)?.let { root ->
        texts.all { text -> screens.views(root).any { it is TextView && it.text.trim() == text && it.isShown && it.width > 0 && it.height > 0 } }
    } == true

    /**
     * Waits until the Medical ID sheet has loaded the ID (its header reads [title], any with null) and offers its "Ok": a
     * tap while it loads is ignored (loading button) or saves an entity not loaded yet.
     */
    private fun loaded(main: Activity, title: Int?) = screens.waitFor("loaded") {
        fragments(main).filterIsInstance<MedicalIdSummaryFragment>().any { it.isResumed && (title == null || it.header == main.getString(title)) } &&
            fragments(main).filterIsInstance<BaseBottomSheetFragment>().any { it.bottomBarState == BottomSheet.BottomBarState.Ok }
    }
}
