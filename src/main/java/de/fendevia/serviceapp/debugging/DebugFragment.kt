/*
 * A hidden developer screen that inflates a layout of buttons and, in onViewCreated, wires each
 * button to one action: opening other screens, flipping or resetting stored preference flags,
 * tearing down the security store, simulating a push notification or writing test log entries.
 * fillDebugLog builds a text dump from Preferences (registration flag, tokens and the stored debug
 * log) and shows it in a text view that copies itself to the clipboard when tapped. It runs once
 * when the view is created and again after actions that change the dumped values. All state lives
 * in Preferences and other shared objects, and the fragment keeps no fields of its own.
 */
package de.fendevia.serviceapp.debugging

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.firebase.messaging.RemoteMessage
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageFragment
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageRepositoryWithCoreUi
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKTextView
import de.fendevia.serviceapp.generic.views.OldHEKActionButton
import de.fendevia.serviceapp.logging.DeviceLogManager
import de.fendevia.serviceapp.modules.ega.SmartHealthTeaserFragment
import de.fendevia.serviceapp.modules.register.RegisterStatus
import de.fendevia.serviceapp.modules.service.adviser.AdviserAzFragment
import de.fendevia.serviceapp.modules.settings.AppInfoFragment
import de.fendevia.serviceapp.modules.settings.personalInformation.PersonalInformationFragment
import de.fendevia.serviceapp.navigation.NectDeeplinkHelper
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.security.safetynet.CheckBiometricRequirementsActivity
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogCategory
import de.fendevia.serviceapp.notifications.HEKNotificationManager
import de.fendevia.serviceapp.tools.Toaster
import de.fendevia.serviceapp.tools.ignoreExceptions
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The overrides below set how BaseFragment frames this screen: the title is fixed, the tab bar and
 * key visual are hidden, and the title bar is shown.
 */
class DebugFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.debug_fragment, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

// debug dashboard
        this.fillDebugLog()

// dynamic menu
        view.findViewById<OldHEKActionButton>(R.id.dynamicMenu).setOnClickListener {
            // The screen data is fetched inside a coroutine and may finish off the main thread, so
            // the fragment switch below is moved back to Dispatchers.Main.
            launch {
                val dpRepo = DynamicPageRepositoryWithCoreUi(this@DebugFragment)
                // The !! turns a null result for the SCREEN_START key into a NullPointerException
                // inside the coroutine. A non-null result is handed to the page fragment as its
                // string form.
                val screenData = dpRepo.getScreenData("SCREEN_START")!!
                withContext(Dispatchers.Main) { showFragment(DynamicPageFragment.getInstance(screenData.toString(), true)) }
            }
        }

// sytleguide
        view.findViewById<OldHEKActionButton>(R.id.styleguide).setOnClickListener {
            showFragment(StyleguideFragment())
        }

// service register: adviser
        view.findViewById<OldHEKActionButton>(R.id.serviceRegister).setOnClickListener {
            showFragment(AdviserAzFragment())
        }

// app info
        view.findViewById<OldHEKActionButton>(R.id.appInfoNew).setOnClickListener { showFragment(AppInfoFragment()) }

// personal information
        view.findViewById<OldHEKActionButton>(R.id.personalInformation).setOnClickListener { showFragment(PersonalInformationFragment()) }

// smart health teaser
        view.findViewById<OldHEKActionButton>(R.id.smarthealthTeaser).setOnClickListener { showFragment(SmartHealthTeaserFragment(false)) }

// showRedesignInfo
        view.findViewById<OldHEKActionButton>(R.id.resetRedesignInfo).setOnClickListener {
            // Setting the flag back to true lets the redesign info appear again on its next check.
            Preferences.showRedesignInfo = true
            Toast.makeText(context, "showRedesignInfo = true", Toast.LENGTH_SHORT).show()
        }

// clear log
        view.findViewById<OldHEKActionButton>(R.id.clearLog).setOnClickListener {
            // Only the part after the marker line is emptied. The refresh still redraws the header
            // lines from current preferences.
            Preferences.debugLog = ""
            this.fillDebugLog()
        }

// debug mode
        view.findViewById<OldHEKActionButton>(R.id.toggleDebugMode).setOnClickListener {
            // toggleDebugMode returns the new state, and that value picks the word in the toast.
            val newDebugMode = Preferences.toggleDebugMode()
            Toast.makeText(context, "Debug mode is ${(if (newDebugMode) "activated" else "deactivated")}", Toast.LENGTH_SHORT).show()
            // Toasts queue, so this longer note appears after the state toast.
            Toast.makeText(context, "This effects:\n1. Fragment Titles\n2. Window Secure mode (e.g. for screenshots)", Toast.LENGTH_LONG).show()
        }

// Reset IAM Version
        view.findViewById<OldHEKActionButton>(R.id.resetIamVersion).setOnClickListener {
            Preferences.iamVersion = 1L
        }

// get SDK
        view.findViewById<OldHEKActionButton>(R.id.iamGetSDK).setOnClickListener { ignoreExceptions { } }

// destroy SDK
        view.findViewById<OldHEKActionButton>(R.id.iamDestroy).setOnClickListener {
            // The steps run in this order: the serializer is destroyed, listeners get NOT_RUNNING,
            // the auth token is cleared and the registered flag is reset.
            SecuritySerializer.destroy(context)
            EventManager.postRegisterStatusChanged(RegisterStatus.NOT_RUNNING)
            // The suppression covers only this deprecated token setter.
            @Suppress("DEPRECATION") Preferences.setAuthToken(null)
            Preferences.isRegistered = false
            Toast.makeText(context, "IAMMobileSDK destroyed", Toast.LENGTH_LONG).show()
        }

// toggle isRegistered
        view.findViewById<OldHEKActionButton>(R.id.toggleRegistered).setOnClickListener {
            // The toast reads the flag back after the flip. The refresh matters because the dump's
            // first line shows this flag.
            Preferences.isRegistered = !Preferences.isRegistered
            toast("Registered now: " + Preferences.isRegistered)
            this.fillDebugLog()
        }

        view.findViewById<OldHEKActionButton>(R.id.toggleBasicSmartMigration).setOnClickListener {
            // This flag is not part of the dump, so the refresh only redraws the same values.
            Preferences.isBasicToSmartDataMigrationDone = !Preferences.isBasicToSmartDataMigrationDone
            toast("migration donw status is now: " + Preferences.isBasicToSmartDataMigrationDone)
            this.fillDebugLog()
        }

// deaktiviere ega-registrierung
        view.findViewById<OldHEKActionButton>(R.id.resetEgaParticipationButton).setOnClickListener {
            Preferences.isParticipatingEga = false

            // A test entry is written under the IAM category, so the log path can be checked from
            // the same button.
            DeviceLogManager.d(DeviceLogCategory.IAM, "Ein Test")
        }

// test log call
        view.findViewById<OldHEKActionButton>(R.id.testLogCall).setOnClickListener {
            SecureStoreService.registrationLog("Test", "Test")
        }

// reset auth token
        view.findViewById<OldHEKActionButton>(R.id.removeAuthToken).setOnClickListener { Preferences.setAuthToken(null) }

// app info
        view.findViewById<OldHEKActionButton>(R.id.appInfo).setOnClickListener { showFragment(AppInfoFragment()) }

// simulate insurance pass push
        view.findViewById<OldHEKActionButton>(R.id.simulateInsurancePassPush).setOnClickListener { simulateInsurancePassPush() }

// reset email address verification modal flag
        view.findViewById<OldHEKActionButton>(R.id.resetVerifyDialogFlag).setOnClickListener { Preferences.isMailVerificationInfoDone = false }

// SafetyNet API
        view.findViewById<OldHEKActionButton>(R.id.testSafetyNet).setOnClickListener { CheckBiometricRequirementsActivity.ensureBiometricRequirements(this, false, object : CheckBiometricRequirementsActivity.FinishedCallback { override fun onFinished() { Toaster.show(requireContext(), "FINISHED") }}) }

// reset biometric settings
        view.findViewById<OldHEKActionButton>(R.id.resetBiometricSettings).setOnClickListener {
            // The stored allowance status goes back to 0, and the serializer's biometric login
            // setting is turned off as well, so both places agree.
            Preferences.biometricLoginAllowanceStatus = 0
            SecuritySerializer.setBiometricLoginEnabled(this, false)
        }

// reset epa participation
        view.findViewById<OldHEKActionButton>(R.id.resetEpaParticipation).setOnClickListener {
            Preferences.isParticipatingElPatAkte = false
            Toaster.show(requireContext(), "done")
        }
    }

    @SuppressLint("SetTextI18n")
    fun fillDebugLog() {
        // Each entry ends with a newline. The identification URL embeds the case id and the deep
        // link, which is URL-encoded as UTF-8 so it survives as a query parameter. The stored
        // debug log comes last, after the marker line, so an empty log leaves only the header
        // lines.
        val debugLog = StringBuilder().append("registered: " + Preferences.isRegistered + "\n").append("nectUrl: https://jump.nect.app?uuid=" + Preferences.authNectInitialization.nectCaseId + "&responseURI=" + URLEncoder.encode(NectDeeplinkHelper.createDeeplinkNectIdentResult(requireActivity()), "UTF-8") + "\n").append("firebaseToken: " + Preferences.firebaseToken + "\n").append("registrationToken: " + Preferences.authNectInitialization.registrationToken + "\n").append("authHeaderToken: " + Preferences.getAuthToken() + "\n").append("############# DEBUG LOG ############# \n").append(Preferences.debugLog)

        requireView().findViewById<HEKTextView>(R.id.debugLog).text = debugLog.toString()

        // setOnClickListener replaces any earlier listener, so calling this method many times
        // still leaves one copy action.
        requireView().findViewById<HEKTextView>(R.id.debugLog).setOnClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The text is read from the view at tap time, so the copy matches what is on screen
            // under the label "DEBUG".
            val clip = ClipData.newPlainText("DEBUG", requireView().findViewById<HEKTextView>(R.id.debugLog).getText())
            clipboard.setPrimaryClip(clip)

            Toast.makeText(activity, "Copied to Clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    override val title: String?
        get() = "Debugging"

    override fun hasKeyVisual(): Boolean {
        return false
    }

    override val isTabBarVisible: Boolean
        get() = false

    /**
     * Tab switching stays allowed even though the tab bar is hidden on this screen.
     */
    override fun isTabSwitchAllowed(): Boolean {
        return true
    }

    override val isTitleBarVisible: Boolean
        get() = true

    fun simulateInsurancePassPush() {
// activity bundle
        val bundle = Bundle()
        // The bundle keys become the data of the RemoteMessage built below. The notification
        // manager then reads the target activity, title, body and count from them.
        bundle.putString("activity", "insurancepass")
        bundle.putString("notificationTitle", "Testnotification")
        bundle.putString("notificationBody", "ein sch\u00f6ner Text")
        // The count is stored as a string because this bundle is the message's string data.
        bundle.putString("notificationCount", "1")
        // The application context is passed so the notification call does not depend on this
        // fragment's activity.
        HEKNotificationManager.showExternalMessage(requireContext().applicationContext, RemoteMessage(bundle))
        // The unread flag is set here too, so the insurance pass state matches the simulated
        // message.
        Preferences.isUnreadInsurancePassMessage = true
    }

    /**
     * msg can be any value because toString is applied, so booleans and strings both work. The
     * duration is LONG, unlike most toasts on this screen.
     */
    fun toast(msg: Any) {
        Toast.makeText(activity, msg.toString(), Toast.LENGTH_LONG).show()
    }
}
