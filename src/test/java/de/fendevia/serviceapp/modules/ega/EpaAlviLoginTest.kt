package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvatra.CkCrypt2
import com.google.android.material.tabs.TabLayout
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.MainTabActivity
import com.ibm.health.engine.settings.MainSettingsActivity
import com.ibm.health.engine.settings.MainSettingsAdapter
import com.ibm.health.epa.ui.EpaModule
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.EpaLoginActivity
import com.ibm.health.epa.ui.login.EpaLoginStartActivity
import com.ibm.health.epa.ui.login.LoginType
import com.ibm.health.epa.ui.login.alvitokenresult.AlviTokenResultActivity
import com.ibm.health.epa.ui.login.consentLogin.EpaAlviLoginConsentFragment
import com.ibm.health.epa.ui.login.deviceunknown.DeviceUnknownActivity
import com.ibm.health.epa.ui.login.verifyMail.MailIncorrectActivity
import com.ibm.health.epa.ui.login.verifyMail.VerifyMailActivity
import com.ibm.health.epa.ui.settings.SettingsActivity
import com.ibm.health.epa.ui.settings.notification.email.NotificationEmailActivity
import com.ibm.health.epa.ui.settings.notification.email.change.ChangeEmailFragment
import com.ibm.health.ui.FragmentWrapperActivity
import com.ibm.health.ui.HuiFsCheckbox
import com.ibm.health.ui.consent.BaseConsentFragment
import com.tom_roush.pdfbox.pdmodel.PDDocument
import de.fendevia.serviceapp.testing.SmartHealthUser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns

/**
 * The ePA's web login and its login with the insurer's alternative identification (ALVI) in the service app's health
 * container on StandIns, and the screens that rest on them. The web login's identity provider asks the insurant to
 * confirm the mail address (which the record then holds as its notification address); the first ALVI login asks for
 * the consent, creates the ALVI (CreateAlviService with an OAuth code of the host's IAM client) and logs in through
 * the signature service, which the record counts; the record refuses a device it doesn't know (no card login yet).
 */
@RunWith(RobolectricTestRunner::class)
class EpaAlviLoginTest {

    private val standIns = StandIns.start()
    private val health = SmartHealthUser(standIns)
    private val app get() = health.app
    private val handler get() = EpaAuthenticationHandler.instance

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    /**
     * After the card login on this device (opening Smart Health): the web login with the mail confirmation, the
     * first ALVI login, the notification e-mail, the document list as PDF, the next ALVI login and the
     * statistics of both.
     */
    @Test
    fun webLoginWithMailConfirmationThenAlviLoginAndItsScreens() {
        val main = health.openSmartHealth()
        runBlocking { handler.logout() }
        standIns.epaLogin.requireAction(health.user.kvnr, "EPA_DATA_VERIFICATION", "email", MAIL)
        var status: EmbeddedModule.AppStatus? = null
        main.startActivity(EpaModule.instance.provideLoginIntent(main) { status = it })

        // web login: the identity provider asks to confirm the mail address; "mail incorrect" says what to do
        health.open<Activity>(TRIGGER)
        val loginStart = health.open(EpaLoginStartActivity::class.java)
        val web = health.open<Activity>(WEB_LOGIN)
        health.browse(web.get(), R.id.wv_keycloak) { shadowOf(web.get()).peekNextStartedActivityForResult() != null }
        web.pause()
        val verify = health.open<VerifyMailActivity>(VerifyMailActivity::class.java.name).get()
        assertEquals(MAIL, verify.findViewById<TextView>(R.id.verify_mail_address_textview).text.toString())
        verify.findViewById<View>(R.id.verify_mail_address_incorrect_button).performClick()
        val incorrect = health.open<MailIncorrectActivity>(MailIncorrectActivity::class.java.name).get()
        assertEquals(app.getString(R.string.epa_email_correction_info_text),
            incorrect.findViewById<TextView>(R.id.mail_incorrect_info_textview).text.toString())
        incorrect.onBackPressed()
        verify.findViewById<View>(R.id.verify_mail_save_confirm).performClick()
        health.finished(verify)
        web.resume()
        ShadowDialog.reset()
        health.browse(web.get(), R.id.wv_keycloak) { ShadowDialog.getLatestDialog()?.isShowing == true }
        health.user.confirmDialog()
        health.finished(web.get())
        assertTrue(standIns.epaLogin.answer(health.user.kvnr, "EPA_DATA_VERIFICATION") != null)

        // first ALVI login: chosen, consented (the box ticked first), the ALVI created, logged in
        val choice = health.open<Activity>(EpaLoginActivity::class.java.name).get()
        chooseAlviAndConsent(choice)
        health.open<Activity>(AlviTokenResultActivity::class.java.name)
        health.endEpaLogin(loginStart)
        health.user.waitFor { status != null }
        assertEquals(EmbeddedModule.AppStatus.LoggedIn, status)
        assertEquals(LoginType.ALVI, handler.loginType)
        assertTrue(standIns.alvi.hasAlvi(health.user.kvnr))
        assertEquals("ALVI", standIns.consents.consents(health.user.kvnr).single().getString("type"))

        // notification e-mail: settings → patient record → notification address, the confirmed one
        shadowOf(main).clickMenuItem(com.ibm.health.engine.R.id.settings)
        val settings = health.open<Activity>(MainSettingsActivity::class.java.name).get()
        tapSetting(settings, R.string.epa_patient_record_settings_title)
        val epaSettings = health.open<Activity>(SettingsActivity::class.java.name).get()
        epaSettings.findViewById<View>(R.id.epa_change_notification_address_button).performClick()
        val email = health.open<NotificationEmailActivity>(NotificationEmailActivity::class.java.name).get()
        health.user.waitFor { email.viewModel.email.isNotEmpty() }
        assertEquals(MAIL, email.viewModel.email)
        assertFalse(email.viewModel.pendingEmail)
        // change: the new address waits for its confirmation, the confirmed one stays active
        email.findViewById<View>(R.id.epa_settings_notification_email_change).performClick()
        health.user.settle()
        val change = fragments(email).filterIsInstance<ChangeEmailFragment>().single()
        change.requireView().findViewById<TextView>(R.id.epa_change_email_address_edit).text = NEW_MAIL
        change.requireParentFragment().requireView().findViewById<View>(com.ibm.health.ui.R.id.ega_hui_bottom_sheet_action_button).performClick()
        health.user.waitFor { email.viewModel.pendingEmail }
        email.finish()
        epaSettings.findViewById<View>(R.id.epa_change_notification_address_button).performClick()
        val reopened = health.open<NotificationEmailActivity>(NotificationEmailActivity::class.java.name).get()
        health.user.waitFor { reopened.viewModel.pendingEmail }
        assertEquals(MAIL, reopened.viewModel.email)

        // the document list as PDF: its consent sheet, then the PDF opened in the device's viewer
        val viewer = ComponentName("org.example.pdfviewer", "org.example.pdfviewer.ViewActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("application/pdf")
        })
        val documents = epaTab(main)
        headerMenu(documents, 0)
        consent(main)
        val pdf = nextStarted(Intent.ACTION_VIEW)
        assertEquals("application/pdf", pdf.type)
        // the page's texts as written (the list is empty: its heading and the "no entries" line)
        val page = app.contentResolver.openInputStream(pdf.data!!)!!.use { PDDocument.load(it).use { d -> String(d.getPage(0).contents.readBytes()) } }
        assertTrue(page, page.contains(app.getString(R.string.epa_documents_pdf_title)))
        assertTrue(standIns.consents.consents(health.user.kvnr).any { it.getString("type") == "DX-FROM-EPA" })

        // next ALVI login: no choice and no consent asked, the ALVI not created again
        runBlocking { handler.logout() }
        status = null
        main.startActivity(EpaModule.instance.provideLoginIntent(main) { status = it })
        val again = health.signInAtEpa()
        health.open<Activity>(AlviTokenResultActivity::class.java.name)
        health.endEpaLogin(again)
        health.user.waitFor { status != null }
        assertEquals(EmbeddedModule.AppStatus.LoggedIn, status)
        assertEquals(1, standIns.consents.consents(health.user.kvnr).count { it.getString("type") == "ALVI" })

        // statistics (offered after the ALVI consent): both ALVI logins through the signature service
        headerMenu(documents, 2)
        val protocols = health.open<FragmentWrapperActivity>(FragmentWrapperActivity::class.java.name).get()
        val choices = protocols.findViewById<RecyclerView>(R.id.epa_protocols_recyclerview)
        layOut(choices)
        assertEquals(3, choices.adapter!!.itemCount)
        choices.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        health.user.settle()
        val statistics = protocols.findViewById<RecyclerView>(R.id.epa_protocols_statistics_recyclerview)
        health.user.waitFor { (statistics.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, statistics.adapter!!.itemCount)
        assertEquals(View.VISIBLE, protocols.findViewById<View>(R.id.epa_not_empty_list_view).visibility)
    }

    /** On a device the record doesn't know, the ALVI login opens the device-unknown screen, its legal links linked. */
    @Test
    fun alviLoginOnAnUnknownDeviceShowsTheDeviceUnknownScreen() {
        health.user.registerAndLogIn()
        health.startContainer()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var status: EmbeddedModule.AppStatus? = null
        host.startActivity(EpaModule.instance.provideLoginIntent(host) { status = it })
        health.signInAtEpa()

        chooseAlviAndConsent(health.open<Activity>(EpaLoginActivity::class.java.name).get())
        health.open<Activity>(AlviTokenResultActivity::class.java.name)

        val unknown = health.open<Activity>(DeviceUnknownActivity::class.java.name).get()
        assertEquals(false, unknown.isFinishing)
        assertNull(status)
        val legal = contractDeps.legalModule
        assertEquals(listOf(legal.provideTermsAndConditionsLink(), legal.provideDataPrivacyLink(), legal.provideVendorInformationLink()),
            listOf(R.id.epa_hui_terms_link, R.id.epa_hui_data_protection_link, R.id.epa_hui_imprint_link)
                .map { unknown.findViewById<TextView>(it).urls.single().url })
    }

    /** The login screen's choice of ALVI and its consent sheet: confirmable once the text is there and the box ticked. */
    private fun chooseAlviAndConsent(choice: Activity) {
        choice.findViewById<View>(R.id.epa_auth_login_card).performClick()
        choice.findViewById<View>(R.id.epa_login_next_btn).performClick()
        health.user.settle()
        val sheet = fragments(choice).filterIsInstance<EpaAlviLoginConsentFragment>().single()
        tickAndConfirm(sheet)
    }

    /** The consent sheet on the main screen (the document export's). */
    private fun consent(main: MainTabActivity) {
        health.user.waitFor { fragments(main).any { it is BaseConsentFragment } }
        tickAndConfirm(fragments(main).filterIsInstance<BaseConsentFragment>().single())
    }

    private fun tickAndConfirm(sheet: BaseConsentFragment) {
        val box = sheet.requireView().findViewById<HuiFsCheckbox>(com.ibm.health.ui.R.id.consent_check_box)
        val confirm = sheet.requireView().findViewById<View>(com.ibm.health.ui.R.id.consent_save_confirm)
        health.user.waitFor { box.isEnabled }
        assertFalse(confirm.isEnabled)
        box.findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        health.user.settle()
    }

    /** The main screen's ePA tab: the record's document list. */
    private fun epaTab(main: MainTabActivity): Fragment {
        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }
            .first { it.text.toString() == app.getString(R.string.epa_patient_record_tab_item_label) }.select()
        layOut(main.window.decorView)
        health.user.waitFor { fragments(main).any { it.view?.findViewById<View>(R.id.epa_documents_view_frame) != null } }
        return fragments(main).first { it.view?.findViewById<View>(R.id.epa_documents_view_frame) != null }
    }

    /** Taps the item at [position] of the screen header's menu. */
    private fun headerMenu(screen: Fragment, position: Int) {
        screen.requireView().findViewById<View>(com.ibm.health.ui.R.id.hui_action_header_menu).performClick()
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        list.performItemClick(null, position, position.toLong())
        health.user.settle()
    }

    private fun tapSetting(settings: Activity, title: Int) {
        val list = settings.findViewById<RecyclerView>(com.ibm.health.engine.R.id.ega_main_settings_recycler)
        layOut(list)
        val position = (list.adapter as MainSettingsAdapter).items.indexOfFirst { it.stringId == title }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        health.user.settle()
    }

    /** One long screen holds every entry. */
    private fun layOut(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 20000)
        health.user.settle()
    }

    private fun nextStarted(action: String): Intent {
        var intent: Intent? = null
        health.user.waitFor {
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }
            intent != null
        }
        return intent!!
    }

    private fun fragments(activity: Activity): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return (activity as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }

    companion object {
        private const val MAIL = "versicherte@example.org"
        private const val NEW_MAIL = "neu@example.org"
        private const val TRIGGER = "com.ibm.health.epa.ui.login.tiggerepalogin.TriggerEpaLoginActivity"
        private const val WEB_LOGIN = "com.ibm.health.epa.ui.login.keycloak.KeycloakWebviewActivity"
    }
}
