package de.fendevia.serviceapp.testing

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import java.security.KeyStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ibm.epa.nativeC.StandInHealthCard
import com.ibm.health.contract.AppResultActivity
import com.ibm.health.engine.MainTabActivity
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.login.EpaLoginStartActivity
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.modules.ega.HekHealthAuthService
import de.fendevia.serviceapp.modules.ega.HekHealthContainerConfig
import com.ibm.health.container.combined.HealthContainer
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import standin.backend.StandIns
import standin.keystore.AndroidKeyStoreStandIn

/**
 * Test helper: a registered Smart user (RegisteredUser) opens Smart Health from the service app as a person does and
 * logs into both records on the stand-ins of StandIns.start() alone: menu target OPEN_SMARTHEALTH, the teaser's
 * "activate", the animation screen's checks, the health container (EgaEpaLauncher.launchSmartHealth), the landing
 * pages, terms and privacy, core data and order consents, the entropy the ePA collects, the EGA login through its
 * identity provider (new key pair deposited, the security key noted), the ePA web login and the card login with
 * the stand-in health card, up to the main screen. Per test method (each has a fresh Application):
 *
 *     val health = SmartHealthUser(standIns)
 *     val main = health.openSmartHealth()   // MainTabActivity, EGA and ePA logged in
 *     val main = health.openSmartHealth { ... }   // the same, storing what the main screen is to show first
 *
 * Web views load nothing under Robolectric: [browse] loads each page the app loads through the web view client the
 * app set (its own HTTP client, cookies and redirect handling). Activities the app starts are built as it starts
 * them ([open]); results go back to the activity that asked for them.
 */
class SmartHealthUser(val standIns: StandIns) {
    val user = RegisteredUser(standIns)
    val app = user.app

    /** the insurant's health card */
    val card = StandInHealthCard(can = CAN, pin = PIN, puk = PUK)

    /** the security key the EGA showed at registration (hex), as the user noted it */
    var securityKey: String? = null

    lateinit var start: MainActivity
    /** Smart Health's main screen, as [openSmartHealth] opened it */
    lateinit var mainScreen: ActivityController<MainTabActivity>
    private val started = mutableListOf<Intent>()
    private val forResult = mutableListOf<Intent>()
    private val callers = mutableMapOf<Activity, Activity?>()
    private val anyActivity by lazy { Robolectric.buildActivity(Activity::class.java).get() }

    init {
        // the device: Android key store, motion sensor and NFC
        AndroidKeyStoreStandIn.install()
        // each test's Application is a fresh install, whose key store is empty (the stand-in's lives with the process)
        KeyStore.getInstance("AndroidKeyStore").run { load(null); aliases().toList().forEach(::deleteEntry) }
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
    }

    /** The service app's health container as EgaEpaLauncher.launchSmartHealth starts it, for tests that begin inside it. */
    fun startContainer() = HealthContainer.init(app, HekHealthAuthService(app), HekHealthContainerConfig(app))

    /**
     * Registers and logs in (the service app's start screen), then opens Smart Health up to its main screen;
     * [loggedIn] runs once both records are logged in, before the main screen reads them.
     */
    fun openSmartHealth(loggedIn: () -> Unit = {}): MainTabActivity {
        start = user.registerAndLogIn().get()
        // Robolectric leaves the window of the activity in front hidden to its views (no app visibility is
        // dispatched), so the animation screen's drawables would never play; the platform shows it
        ReflectionHelpers.callInstanceMethod<Any>(start.window.decorView.viewRootImpl, "dispatchAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        start.navigator.navigateTo(NavigationTarget.OPEN_SMARTHEALTH, null, null, null)
        user.settle()
        user.tap(start, R.id.activateSmartHealth)

        // the animation screen's checks hand over to the health container, whose login screen prepares the modules
        open(AppResultActivity::class.java)
        acceptTerms()
        collectEntropy()
        val egaLogin = signInAtEga()
        user.waitFor { egaLogin.isFinishing }
        logIntoEpa()
        loggedIn()
        mainScreen = open(MainTabActivity::class.java)
        return mainScreen.get().also { user.settle() }
    }

    /** Landing pages, terms and privacy, core data agreement and the order's consent. */
    private fun acceptTerms() {
        val landing = open<Activity>(LANDING).get()
        landing.click(com.ibm.health.engine.R.id.ega_landing_action_button)

        val terms = open<Activity>(TERMS).get()
        user.waitFor { terms.findViewById<View>(com.ibm.health.engine.R.id.agb_consent_save_confirm).isEnabled || checkBoxes(terms) }
        terms.click(com.ibm.health.engine.R.id.agb_consent_save_confirm)
        // the core data agreement's sheet
        val consent = com.ibm.health.ui.R.id.consent_check_box
        user.waitFor { terms.fragments().any { it.view?.findViewById<View>(consent)?.isEnabled == true } }
        val sheet = terms.fragments().last { it.view?.findViewById<View>(consent) != null }.requireView()
        sheet.findViewById<View>(consent).findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick()
        sheet.findViewById<View>(com.ibm.health.ui.R.id.consent_save_confirm).performClick()
        user.settle(2)

        val order = open<Activity>(ORDER).get()
        val box = order.findViewById<View>(com.ibm.health.engine.R.id.shopping_cart_consent_check_box)
        user.waitFor { box.isEnabled }
        box.findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick()
        order.click(com.ibm.health.engine.R.id.shopping_cart_consent_save_confirm)
        // "request sent"
        user.waitForDialog { it is androidx.appcompat.app.AlertDialog }
        user.confirmDialog()
        user.waitFor { order.isFinishing }
    }

    /** The ePA SDK gathers entropy from the phone's motion before its first login. */
    private fun collectEntropy() {
        val prepare = open<Activity>(PREPARE).get()
        val sensors = app.getSystemService(SensorManager::class.java)
        val accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        user.waitFor {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(floatArrayOf(9.5f, -4.2f, 7.1f)).setTimestamp(System.nanoTime()).build())
            prepare.isFinishing
        }
    }

    /**
     * The EGA's login from the login screen the module's login intent opens: its identity provider brokers the
     * host's login; a user without a key deposit makes a new key pair and notes its security key ([keySave] runs on
     * the key's save screen before it is confirmed). Returns the login screen once the web login is done.
     */
    fun signInAtEga(keySave: (Activity) -> Unit = {}): Activity {
        open<Activity>(EGA_AUTH_CODE)
        val authentication = open<Activity>(EGA_AUTHENTICATION).get()
        browse(open<Activity>(EGA_WEB_LOGIN).get(), EGA_WEB_VIEW)
        user.waitFor { collect(); authentication.isFinishing || started.isNotEmpty() }
        if (started.any { it.component?.className == EGA_KEY_GENERATION }) {
            val generate = open<Activity>(EGA_KEY_GENERATION).get()
            val save = open<Activity>(EGA_KEY_SAVE).get()
            val fingerprint = save.findViewById<TextView>(com.ibm.health.ega.ui.R.id.ega_hui_registration_key_save_fingerprint)
            user.waitFor { fingerprint.text.isNotBlank() }
            securityKey = fingerprint.text.toString().replace(" ", "")
            keySave(save)
            save.findViewById<View>(com.ibm.health.ega.ui.R.id.ega_hui_registration_key_save_check)
                .findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick()
            save.click(com.ibm.health.ega.ui.R.id.ega_hui_registration_key_save_confirm)
            finished(save)
            finished(generate)
            browse(open<Activity>(EGA_WEB_LOGIN).get(), EGA_WEB_VIEW)
        }
        return authentication
    }

    /**
     * The ePA's login from the screen the module's login intent opens up to the choice of the login method: the web
     * login at its identity provider. Returns the login's start screen, which the login's end comes back to.
     */
    fun signInAtEpa(): ActivityController<EpaLoginStartActivity> {
        open<Activity>(EPA_TRIGGER)
        return webLogIn()
    }

    /** The ePA login's start screen the app started, and the web login it goes on to. */
    private fun webLogIn(): ActivityController<EpaLoginStartActivity> {
        val loginStart = open(EpaLoginStartActivity::class.java)
        browse(open<Activity>(EPA_WEB_LOGIN).get(), EPA_WEB_VIEW)
        return loginStart
    }

    /** The ePA's login: the web login, then the health card (CAN, PIN, card to the phone). */
    private fun logIntoEpa() = authenticateWithCard(signInAtEpa())

    /**
     * The ePA's card authentication from its start screen ([loginStart]; by default the one the app starts when an
     * operation, such as granting a permission, asks for it, and its web login): the health card as the method, CAN
     * and PIN, the card held to the phone; it ends on its start screen ([endEpaLogin]).
     */
    fun authenticateWithCard(loginStart: ActivityController<EpaLoginStartActivity> = webLogIn()) {
        val choice = open<Activity>(EPA_LOGIN_CHOICE).get()
        choice.click(com.ibm.health.epa.ui.R.id.epa_nfc_login_card)
        choice.click(com.ibm.health.epa.ui.R.id.epa_login_next_btn)

        val codes = open<Activity>(EPA_CODES).get()
        // the CAN is asked at the card's first use; later the app knows it
        if (codes.fragments().any { it.view?.findViewById<View>(com.ibm.health.epa.ui.R.id.can_continue) != null }) {
            codes.enter(CAN)
            // each whole field shown: laid out with a size, not cut by a container or the window's edge
            val fields = editTexts(codes.findViewById(com.ibm.health.epa.ui.R.id.can_input))
            assertTrue("the CAN's six fields have a size and lie inside the window", fields.size == 6 && fields.all { field ->
                Rect().let { field.width > 0 && field.height > 0 && field.getGlobalVisibleRect(it) && it.width() == field.width && it.height() == field.height }
            })
            codes.click(com.ibm.health.epa.ui.R.id.can_continue)
        }
        codes.enter(PIN)
        codes.click(com.ibm.health.epa.ui.R.id.epa_input_pin_code_action_button)
        open<Activity>(EPA_CARD)
        // the card held to the phone: the NFC screen hands its IsoDep to the SDK
        user.waitFor { runCatching { baseEpaDeps.login.loginUseCase().setNfcConnection(card.isoDep()) {} }.isSuccess }
        endEpaLogin(loginStart)
    }

    /** The ePA's login ends on its start screen again ([signInAtEpa]), which reports it to the module. */
    fun endEpaLogin(loginStart: ActivityController<EpaLoginStartActivity>) {
        loginStart.newIntent(next(EpaLoginStartActivity::class.java.name))
        user.settle()
    }

    /**
     * The next activity of that class the app started (from any screen), created and resumed; an activity it
     * started for a result gets the result when it finishes ([finished]).
     */
    fun <T : Activity> open(type: Class<T>): ActivityController<T> = open(type.name)

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> open(className: String): ActivityController<T> {
        val intent = next(className)
        val caller = if (forResult.any { it.filterEquals(intent) }) callers.keys.lastOrNull { !it.isFinishing } else null
        return Robolectric.buildActivity(Class.forName(className) as Class<T>, intent).setup().also {
            callers[it.get()] = caller
            user.settle(2)
        }
    }

    /** Hands the result of a finished activity to the activity that was in front when it started. */
    fun finished(activity: Activity) {
        user.waitFor { activity.isFinishing }
        val caller = callers.remove(activity) ?: return
        shadowOf(caller).receiveResult(activity.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        user.settle(2)
    }

    /**
     * Loads each page the web view is told to load through the web view client the app set, as the platform's web
     * view does, until the activity finishes (or [until] holds: the app asks the user something); then hands its
     * result back.
     */
    fun browse(activity: Activity, webViewId: Int, until: () -> Boolean = { activity.isFinishing }) {
        val webView = activity.findViewById<WebView>(webViewId)
        var loaded: String? = null
        user.waitFor {
            val url = shadowOf(webView).lastLoadedUrl
            if (url != null && url != loaded && url.startsWith("https://")) {
                loaded = url
                webView.webViewClient.shouldInterceptRequest(webView, PageRequest(url))
            }
            until()
        }
        if (activity.isFinishing) finished(activity)
    }

    private fun next(className: String): Intent {
        var intent: Intent? = null
        try {
            user.waitFor {
                collect()
                intent = started.firstOrNull { it.component?.className == className }?.also { started.remove(it) }
                intent != null
            }
        } catch (e: IllegalStateException) {
            throw IllegalStateException("$className not started (started: ${started.map { it.component?.className }})", e)
        }
        return intent!!
    }

    private fun collect() {
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it }
        // the list of activities started for a result is the process's, read through any activity
        generateSequence { shadowOf(anyActivity).nextStartedActivityForResult }.forEach { forResult += it.intent }
    }

    private fun checkBoxes(terms: Activity): Boolean {
        listOf(com.ibm.health.engine.R.id.agb_consent_check_box_terms_conditions, com.ibm.health.engine.R.id.agb_consent_check_box_data_privacy)
            .forEach { terms.findViewById<View>(it).findViewById<View>(com.ibm.health.ui.R.id.ega_fs_checkbox).performClick() }
        user.settle(2)
        return terms.findViewById<View>(com.ibm.health.engine.R.id.agb_consent_save_confirm).isEnabled
    }

    fun Activity.click(id: Int) {
        (findViewById(id) ?: fragments().firstNotNullOf { it.view?.findViewById<View>(id) }).performClick()
        this@SmartHealthUser.user.settle(2)
    }

    /** Types [text] into the input of the screen's current step (one character a field where it has one field a character). */
    fun Activity.enter(text: String) {
        this@SmartHealthUser.user.waitFor { fragments().lastOrNull()?.view?.let(::editTexts)?.isNotEmpty() == true }
        val fields = editTexts(fragments().last().requireView())
        if (fields.size > 1) text.forEachIndexed { i, c -> fields[i].setText(c.toString()) } else fields.single().setText(text)
        this@SmartHealthUser.user.settle(2)
    }

    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.fragments(): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return (this as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }

    private class PageRequest(private val url: String) : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    companion object {
        const val CAN = "123456"
        const val PIN = "246813"
        const val PUK = "12345678"

        private const val LANDING = "com.ibm.health.engine.landing.LandingActivity"
        private const val TERMS = "com.ibm.health.engine.consents.termsConsent.TermsConsentActivity"
        private const val ORDER = "com.ibm.health.engine.consents.shoppingCartConsent.ShoppingCartConsentActivity"
        private const val PREPARE = "com.ibm.health.epa.ui.prepareLogin.EpaPrepareLoginActivity"
        private const val EGA_AUTH_CODE = "com.ibm.health.ega.ui.authentication.ui.authcode.AuthCodeActivity"
        private const val EGA_AUTHENTICATION = "com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity"
        private const val EGA_WEB_LOGIN = "com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewActivity"
        private val EGA_WEB_VIEW = com.ibm.health.ega.ui.R.id.wv_keycloak
        private const val EGA_KEY_GENERATION = "com.ibm.health.ega.ui.authentication.requiredactions.key.generate.RegistrationKeyGenerateActivity"
        private const val EGA_KEY_SAVE = "com.ibm.health.ega.ui.authentication.requiredactions.key.save.RegistrationKeySaveActivity"
        private const val EPA_TRIGGER = "com.ibm.health.epa.ui.login.tiggerepalogin.TriggerEpaLoginActivity"
        private const val EPA_WEB_LOGIN = "com.ibm.health.epa.ui.login.keycloak.KeycloakWebviewActivity"
        private val EPA_WEB_VIEW = com.ibm.health.epa.ui.R.id.wv_keycloak
        private const val EPA_LOGIN_CHOICE = "com.ibm.health.epa.ui.login.EpaLoginActivity"
        private const val EPA_CODES = "com.ibm.health.epa.ui.settings.pin.input.InputCodesActivity"
        private const val EPA_CARD = "com.ibm.health.epa.ui.settings.pin.processing.PinProcessingActivity"
    }
}
