/*
 * Runs the app's single host screen. It resets login state on creation, then on each resume
 * decides whether a login is needed, performs it, loads user data and opens the screen that the
 * current intent, deep link or notification target asks for. checkLoginAndReactOnIntent drives
 * that path: tryToLoginAndLoad and tryToLoadUserData do the suspending login and data load, and
 * openScreenForIntent does the routing. State is shared through Preferences and RepositoryManager
 * flags and the hasNewIntent and isReopendByLauncher fields. EventBus subscribers, registered
 * between onStart and onStop, react to forced updates, session timeouts and unregistration by
 * logging out, restarting or re-running the login check.
 */
package de.fendevia.serviceapp

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.data.BonusDeepLink
import de.fendevia.serviceapp.data.BonusScanInformations
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.KnownDeepLinks
import de.fendevia.serviceapp.data.repository.LastBonusDeepLink
import de.fendevia.serviceapp.data.repository.LastScan
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.RepositoryManager.UpdateFailedException
import de.fendevia.serviceapp.data.repository.dinsurancepass.DigitalInsurancePassRepository
import de.fendevia.serviceapp.data.repository.files.HekFiles
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.data.repository.messenger.MessengerRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.data.repository.structure.AppStructureRepository
import de.fendevia.serviceapp.debugging.DebugFragment
import de.fendevia.serviceapp.events.EventManager
import de.fendevia.serviceapp.events.eventObjects.CertificateExceptionEvent
import de.fendevia.serviceapp.events.eventObjects.FiveTimesWrongPasswordEvent
import de.fendevia.serviceapp.events.eventObjects.ForcedUpdateEvent
import de.fendevia.serviceapp.events.eventObjects.TimeOutNotificationEvent
import de.fendevia.serviceapp.events.eventObjects.TimeoutLogoutEvent
import de.fendevia.serviceapp.events.eventObjects.UnregisterEvent
import de.fendevia.serviceapp.generic.BaseActivity
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.logging.DeviceLogManager
import de.fendevia.serviceapp.messages.DeviceMessageManager
import de.fendevia.serviceapp.modules.SmartTeaserFragment
import de.fendevia.serviceapp.modules.ega.ActivateSmarthealthCallback
import de.fendevia.serviceapp.modules.ega.EgaEpaLauncher
import de.fendevia.serviceapp.modules.more.DataSecurityFragment
import de.fendevia.serviceapp.modules.redesignInfo.RedesignInfoCallback
import de.fendevia.serviceapp.modules.redesignInfo.RedesignInfoFragment
import de.fendevia.serviceapp.modules.register.RegisterFragment0Requirements
import de.fendevia.serviceapp.modules.register.RegisterFragment4Finalize
import de.fendevia.serviceapp.modules.register.RegisterFragment6Welcome
import de.fendevia.serviceapp.modules.register.RegisterManager
import de.fendevia.serviceapp.modules.service.qrCode.QrCodeFragment
import de.fendevia.serviceapp.modules.service.sendDocument.DocumentType
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.BonusScanCheckFragment
import de.fendevia.serviceapp.modules.service.sendDocument.scanner.DocumentScanCheckFragment
import de.fendevia.serviceapp.navigation.DynamicTabBarFragment
import de.fendevia.serviceapp.navigation.MainActivityNavigator
import de.fendevia.serviceapp.navigation.NectDeeplinkHelper
import de.fendevia.serviceapp.navigation.TitleBarManager
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.network.CookieInitializer
import de.fendevia.serviceapp.network.Error
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogManager
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.WebViewPreloader
import de.fendevia.serviceapp.network.security.SecurityCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.network.service.secureStore.dto.ConfigurationBody
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogCategory
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceMessageHook
import de.fendevia.serviceapp.notifications.HEKNotificationManager
import de.fendevia.serviceapp.notifications.NotificationTarget
import de.fendevia.serviceapp.permissions.PermissionHelper
import de.fendevia.serviceapp.tools.KeyboardUtil
import de.fendevia.serviceapp.tools.TamperingChecks

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Hosts the fragments in fragmentContainer through navigator and implements the smart health and
 * redesign info callbacks, which continue routing through openScreenForIntent.
 */
class MainActivity : BaseActivity(), ActivateSmarthealthCallback, RedesignInfoCallback {

    companion object {
        private val LOGTAG = MainActivity::class.java.name

        const val NOTIFICATION_TARGET = "NOTIFICATION_TARGET"
    }

    /**
     * Outcome of tryToLoginAndLoad; checkLoginAndReactOnIntent maps each value to routing the
     * intent, resetting the registration, or retrying or finishing.
     */
    private enum class LoadingResult {
        SUCCESS,
        FAILED,
        FORCE_NEW_REGISTRATION
    }

    /**
     * Set on creation, on each new intent and after registration; cleared just before
     * openScreenForIntent runs, so a plain resume does not route again.
     */
    private var hasNewIntent = false

    /**
     * True only when the latest new intent carries the launcher category; it decides whether a
     * failed login retries or closes the activity.
     */
    private var isReopendByLauncher = false

    override fun getContentViewId() = R.layout.main_activity

    /**
     * Assigned in onCreate before any start check can return early.
     */
    lateinit var navigator: MainActivityNavigator
        private set

    /**
     * Stays null until prepareUi runs, which is skipped when a start check ends onCreate early;
     * callers use the safe call.
     */
    var titleBarManager: TitleBarManager? = null
        internal set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CookieInitializer.initializeHEKCookie(this)
        Preferences.isInternalNavigation = false
        Preferences.isLoginRefreshNeeded = false
        Preferences.setAuthToken(null)
        // Marks the launching intent as not yet handled, so the first successful check routes it.
        hasNewIntent = true
        SecuritySerializer.logout(this)
        // With the logged-in flag cleared, a registered user's login check finds needsLogin true.
        RepositoryManager.preferenceRepo.isLoggedIn = false

        val layout = findViewById<FrameLayout>(R.id.fragmentContainer)
        this.navigator = MainActivityNavigator(this, layout)

        EgaEpaLauncher.warnOnWrongCryptoSettings(this)
        NetworkCore.updateGooglePlayIfNecessary(this)

        // A failed app check finishes the activity and returns before prepareUi, so no tab bar or
        // title bar is built.
        if (!TamperingChecks.isValidApp(applicationContext)) {
            this.finish()
            return
        }

        // Inconsistent registration data leads to unregisterAndRestart instead of the normal UI.
        if (!TamperingChecks.isDataConsistent()) {
            Log.e(LOGTAG, "Inconsistent registration data on app startup. Resetting registration.")
            unregisterAndRestart()
            return
        }
        prepareUi()
        WebViewPreloader.initialize(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or one without categories gives false through the == true comparison.
        isReopendByLauncher = intent?.categories?.contains(Intent.CATEGORY_LAUNCHER) == true

        // setIntent makes the later reads of intent in openScreenForIntent see this intent rather
        // than the one the activity was created with.
        setIntent(intent)
        hasNewIntent = true
    }

    override fun onResume() {
        super.onResume()
        // checkLoginAndReactOnIntent sets this flag during a login, so a resume that happens
        // meanwhile does not start a second check.
        if (RepositoryManager.preferenceRepo.isInternalNavigation) {
            return
        }
        checkLoginAndReactOnIntent()
    }

    private fun checkLoginAndReactOnIntent() {
        // The configuration request runs in its own coroutine next to the login flow and can post
        // a ForcedUpdateEvent whatever the login outcome.
        launch {
            queryConfigurationFromServer()
        }
        launch(Dispatchers.Main) {
            // If the root warning is shown, this coroutine waits for its button, so login and
            // loading only start after it.
            showRootWarningIfRooted()
            // Example: registered and logged in with no refresh flag gives false and only
            // refreshes data; registered but logged out gives true; an unregistered user never
            // needs a login here.
            val needsLogin = RepositoryManager.preferenceRepo.isRegistered &&
                    (RepositoryManager.preferenceRepo.isLoginRefreshNeeded || !RepositoryManager.preferenceRepo.isLoggedIn)
            // Stays FAILED on the no-login path; the condition below also accepts !needsLogin, so
            // that path still routes.
            var result: LoadingResult = LoadingResult.FAILED
            if (!needsLogin) {
                RepositoryManager.updateIgnoringErrors(this@MainActivity)

            } else {
                showLoadingScreen()
                // Set for the whole login and load so onResume skips new checks, and cleared as
                // soon as tryToLoginAndLoad returns, whatever its result.
                RepositoryManager.preferenceRepo.isInternalNavigation = true
                result = tryToLoginAndLoad(true)
                RepositoryManager.preferenceRepo.isInternalNavigation = false
                hideLoadingScreen()
            }
            if (result == LoadingResult.SUCCESS || !needsLogin) {
                hideLoadingScreen()
                if (hasNewIntent) {
                    // Cleared before routing, so each intent is routed once.
                    hasNewIntent = false
                    openScreenForIntent()
                }
                // The communication-settings check runs after every successful pass, including
                // passes without a new intent.
                HEKNotificationManager.checkWrongCommunicationSettings(this@MainActivity)
            } else if (result == LoadingResult.FORCE_NEW_REGISTRATION) {
                // The loading screen stays visible while the unregister request is processed.
                showLoadingScreen()
                EventManager.postUnregister(R.string.generic_registration_reset, true)
            } else if (result == LoadingResult.FAILED) {
                // A failed login after reopening from the launcher restarts the whole check,
                // configuration request included; any other failure closes the activity.
                if (isReopendByLauncher) {
                    checkLoginAndReactOnIntent()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Suspends until the warning is confirmed; the dialog cannot be cancelled, so the OK button is
     * the only way to resume. On a device that is not rooted it resumes at once.
     */
    private suspend fun showRootWarningIfRooted() = suspendCoroutine<Unit> {
        if (TamperingChecks.isRooted(this)) {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.root_warning_title)
                setMessage(R.string.root_warning_message)
                setCancelable(false)
                setPositiveButton(R.string.generic_ok) { _, _ -> it.resume(Unit) }
            }.show()
        } else {
            it.resume(Unit)
        }
    }

    private fun prepareUi() {
        initTabBar()
        titleBarManager = TitleBarManager(this, findViewById(R.id.titleBar))
        // Popping the last back-stack entry finishes the activity instead of leaving an empty
        // container.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            }
        }

        // Plays a 300 ms decelerating landing animation on the loading spinner.
        val animation = Techniques.Landing
        YoYo.with(animation).duration(300).interpolate(DecelerateInterpolator())
            .playOn(findViewById<View>(R.id.progress) as ProgressBar)
    }

    private fun initTabBar() {
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            // The tab bar fragment receives the string form of the app structure's tab list.
            val input = AppStructureRepository.getData().getTabs().toString()
            replace(R.id.tab_bar_fragment, DynamicTabBarFragment.getInstance(input))
            commit()
        }
    }

    private fun openMailVerificationIfNecessary() {
        // Returns without doing anything when there is no primary kvNr or no communication data in
        // the master data.
        val kvNr = RepositoryManager.insurantRepo.primaryKvNr ?: return
        val masterData = RepositoryManager.insurantRepo.masterData
        val communicationData = masterData?.communicationData ?: return
        // A null or blank email counts as not stored.
        val emailStored = communicationData.email?.isNotBlank() ?: false

        // Opens only while isMailVerificationInfoDone is false, for registered users who have an
        // email stored or use app-only communication.
        if (!RepositoryManager.preferenceRepo.isMailVerificationInfoDone && RepositoryManager.preferenceRepo.isRegistered) {
            if (emailStored || Preferences.isCommunicationAppOnly) {
                launch {
                    openMailVerification(emailStored, this@MainActivity, communicationData.email, kvNr, communicationData)
                }
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first that applies navigates and returns: redesign
     * info, Nect link before registration, first login after registration, info slides, deep
     * links, then the notification target. The mail verification check and the data security
     * dialog do not return, so routing continues behind them.
     */
    private fun openScreenForIntent() {
        if (isLoginAfterUpdate() && Preferences.showRedesignInfo) {
            // The flag is cleared before showing, so the redesign info appears once;
            // onReturnFromRedesignInfo then calls this method again and it falls through to the
            // later checks.
            Preferences.showRedesignInfo = false
            navigator.showFragment(RedesignInfoFragment())
            return
        }

        // A Nect link is acted on only before registration; for a registered user it falls through
        // to the other checks.
        if (NectDeeplinkHelper.isNectLink(this, intent) && !RepositoryManager.preferenceRepo.isRegistered) {
            val caseId = NectDeeplinkHelper.getNectCaseId(this, intent)
            navigator.showFragment(RegisterFragment4Finalize.createInstanceFromNectDeepLink(caseId))
            return
        }

        if (RepositoryManager.preferenceRepo.isFirstLoginAfterRegistration) {
            RepositoryManager.preferenceRepo.isFirstLoginAfterRegistration = false
            // The start screen is opened first so the welcome fragment sits on top of it.
            navigator.navigateToStartScreen()
            navigator.showFragment(RegisterFragment6Welcome())
            return
        }

        if (!Preferences.userDataSetByUser && !Preferences.isRegistered) {
            // Primary insurant data that the user never set is deleted while no registration
            // exists.
            DatabaseRealm.deletePrimaryInsurantData()
        }

        openMailVerificationIfNecessary()

        if (Preferences.showRegisterInfoOnStart && !Preferences.isRegistered) {
            showInfoSlides()
            return
        }

        // DATA_SECURITY_VERSION is the current statement. Info slides and both dialog buttons store
        // it, so the dialog does not come back.
        if (Preferences.versionOfLastDisplayedDataSecurityStatementChange < DataSecurityFragment.DATA_SECURITY_VERSION) {
            displayDataSecurityChangesDialog()
        }

        val deepLink = getDynamicDeepLink()

        // Smart health and profile links are matched before the bonus link parsing.
        if (KnownDeepLinks.isAnyOpenSmartHealthLink(deepLink)) {
            dropToStartScreenAndShowSmartHealth()
            return
        }
        if (KnownDeepLinks.isAnyOpenProfileLink(deepLink)) {
            navigator.navigateToProfile()
            navigator.navigateTo(Navigator.NavigationTarget.OPEN_USER_DATA)
            return
        }

        if (deepLink != null) {
            val bonusDeepLink = BonusDeepLink.fromDeepLink(deepLink)

            // Only a filled bonus link is stored, with a note on whether the user is still
            // unregistered; otherwise routing goes on to the notification target.
            if (bonusDeepLink.isFilled()) {
                LastBonusDeepLink.bonusDeepLink = bonusDeepLink
                LastBonusDeepLink.isWaitingForRegistration = !Preferences.isRegistered
                startFromBonusDeepLink()
                return
            }
        }

        val target = NotificationTarget.from(this)
        // The target is read into a local value and removed right away; the switch below uses that
        // local copy.
        NotificationTarget.removeNotificationTarget(this)

        when (target) {
            NotificationTarget.smarthealth -> dropToStartScreenAndShowSmartHealth()
            NotificationTarget.messenger -> {
                navigator.navigateToStartScreen()
                navigator.navigateTo(Navigator.NavigationTarget.OPEN_MESSENGER)
            }
            NotificationTarget.postbox -> {
                // The postbox target opens the mailbox only for registered users; others land on
                // the start screen.
                if (Preferences.isRegistered) {
                    navigator.navigateToStartScreen()
                    navigator.navigateTo(Navigator.NavigationTarget.OPEN_MAIL)
                } else {
                    navigator.navigateToStartScreen()
                }
            }
            NotificationTarget.digegk -> {
                navigator.navigateToProfile()
                navigator.navigateTo(Navigator.NavigationTarget.OPEN_DIGITAL_HEALTH_PASS)
            }
            NotificationTarget.undefined -> {
                navigator.navigateToStartScreen()
            }
            else -> {
            }
        }
    }

    private fun isLoginAfterUpdate(): Boolean {
        return try {
            // Equal install and update times mean no update since install and give false; any
            // update makes them differ and gives true. A NameNotFoundException is treated as an
            // update.
            packageManager.getPackageInfo(packageName, 0).firstInstallTime != packageManager.getPackageInfo(packageName, 0).lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            true
        }
    }

    private fun showInfoSlides() {
        Preferences.versionOfLastDisplayedDataSecurityStatementChange = DataSecurityFragment.DATA_SECURITY_VERSION
        navigator.navigateTo(Navigator.NavigationTarget.OPEN_INFO_SLIDES)
    }

    private fun getDynamicDeepLink(): String? {
        // Returns the data URI as a string only for ACTION_VIEW intents that carry data; any other
        // intent gives null.
        val action: String? = intent?.action
        val data: Uri? = intent?.data

        return if (Intent.ACTION_VIEW == action && data != null) {
            data.toString()
        } else
            null
    }

    fun startFromBonusDeepLink() {
        val bonusDeepLink = LastBonusDeepLink.bonusDeepLink
        // Requires LastBonusDeepLink.bonusDeepLink to be set, as openScreenForIntent does before
        // calling; the !! throws a NullPointerException otherwise. A matching kvNr opens the bonus
        // overview and keeps the link; a mismatch shows a hint on the start screen and clears it.
        if (bonusDeepLink!!.kvNr == GlobalInsurantRepository.primaryKvNr) {
            navigator.navigateToProfile()
            navigator.navigateTo(Navigator.NavigationTarget.OPEN_BONUS_OVERVIEW)
        } else {
            navigator.navigateToStartScreen()
            AlertDialog.Builder(this)
                .setMessage(R.string.bonus_deep_link_wrong_kv_nr)
                .setPositiveButton(R.string.generic_ok, null)
                .show()

            LastBonusDeepLink.clear()
        }
    }

    private fun dropToStartScreenAndShowSmartHealth() {
        navigator.navigateToStartScreen()
        EgaEpaLauncher.launchEgaWithAnimation(this)
    }

    private fun dropToStartScreenAndShowDataSecurityDeclaration() {
        navigator.navigateToStartScreen()
        navigator.showFragment(DataSecurityFragment(), false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only debug builds open the debug screen on volume down; the key still reaches super, so
        // its normal effect happens too.
        if (BuildType.isDebug()) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    navigator.showFragment(DebugFragment())
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun unregisterAndRestart() {
        // Setting these flags again makes the info slides show after the reset, as
        // openScreenForIntent checks showRegisterInfoOnStart.
        Preferences.showRegisterInfoOnStart = true
        Preferences.isServiceFirstQrCodeStart = true
        RegisterManager.unregister(this)
        NetworkDialogs.showAppResetAndRestart(this)
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so the subscriber methods only receive
        // events while the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        // Leaving the activity logs out unless internal navigation is in progress; the log upload
        // happens in both cases.
        if (!Preferences.isInternalNavigation) {
            Log.d(LOG_TAG, "onStop - logging out")
            SecuritySerializer.logout(this)
            Preferences.isLoggedIn = false
        }
        DeviceLogManager.uploadLog(this)
    }

    private suspend fun queryConfigurationFromServer() {
        // A null configuration changes nothing; a missing download-center value is stored as
        // false.
        val configuration = SecureStoreCallback.suspend<ConfigurationBody> { SecureStoreService.getConfiguration(this, it) }
        configuration?.let {
            Preferences.isDownloadCenterEnabled = it.isDownloadCenterEnabled ?: false

            // Only an explicit false forces an update, while null counts as supported. The event
            // goes through callOnceOnMainThread on the main dispatcher.
            if (it.isReleaseSupported == false) {
                callOnceOnMainThread {
                    EventBus.getDefault().post(ForcedUpdateEvent())
                }
            }
        }
    }

    private fun showLoadingScreen() {
        // showLoadingScreen and hideLoadingScreen toggle these two containers in opposite
        // directions, so one of them is shown at a time.
        findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.GONE
        findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.VISIBLE
    }

    private fun hideLoadingScreen() {
        findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.GONE
    }

    private suspend fun tryToLoginAndLoad(isForceLogin: Boolean): LoadingResult {
        if (isForceLogin) {
            // A forced login logs out first, so the login starts from a logged-out state.
            SecuritySerializer.logout(this)
        }

        // Cleared before the login, so a failed attempt does not leave the refresh request set.
        Preferences.isLoginRefreshNeeded = false

        // Unregistered users skip the login; data is refreshed and the result is always SUCCESS.
        if (!RepositoryManager.preferenceRepo.isRegistered) {
            RepositoryManager.updateIgnoringErrors(this)
            return LoadingResult.SUCCESS
        } else {
            // Bridges the login callback into the coroutine, with null for success and the error
            // otherwise. The callback may resume only once; a second resume throws
            // IllegalStateException.
            val iamFailureStatus = suspendCoroutine<Error?> { continuation ->
                SecuritySerializer.login(this, object : SecurityCore.IamCallback<Unit> {
                    override fun onSuccess(result: Unit) {
                        continuation.resume(null)
                    }

                    override fun onError(error: Error) {
                        continuation.resume(error)
                    }
                })
            }
            if (iamFailureStatus == null) {
                return tryToLoadUserData()
            }

            return when (iamFailureStatus) {
                Error.IAM_LOGIN_CANCEL -> {
                    // After a cancelled login the help dialog must be confirmed, then the login is
                    // tried again with the same flag.
                    suspendCoroutine<Unit> {
                        AlertDialog.Builder(this)
                            .setMessage(R.string.iam_password_help_details)
                            .setCancelable(false)
                            .setPositiveButton(R.string.generic_ok) { _, _ -> it.resume(Unit) }
                            .show()
                    }
                    return tryToLoginAndLoad(isForceLogin)
                }
                // Forgot password yields FORCE_NEW_REGISTRATION, which makes
                // checkLoginAndReactOnIntent reset the registration.
                Error.IAM_FORGOT_PASSWORD -> LoadingResult.FORCE_NEW_REGISTRATION
                else -> {
                    // Any other error shows a short toast and returns FAILED.
                    Toast.makeText(this, R.string.generic_login_canceled, Toast.LENGTH_SHORT).show()
                    LoadingResult.FAILED
                }
            }
        }
    }

    private suspend fun tryToLoadUserData(): LoadingResult {
        // Only UpdateFailedException is handled here; other exceptions reach the caller. A retry
        // goes through tryToLoginAndLoad(false), so the login runs again without a forced logout.
        try {
            RepositoryManager.update(this)
            return LoadingResult.SUCCESS

        } catch (exception: UpdateFailedException) {
            // The first login after registration gets its own dialog; both variants return whether
            // to retry.
            val success = if (RepositoryManager.preferenceRepo.isFirstLoginAfterRegistration) {
                showDataDownloadFailedAfterFreshRegistrationDialog()
            } else {
                showDataDownloadFailedDialog()
            }
            if (!success) {
                return LoadingResult.FAILED
            }
            return tryToLoginAndLoad(false)
        }
    }

    /**
     * Cancel and a back-press cancel resume false and Repeat resumes true, so each way of closing
     * resumes once.
     */
    private suspend fun showDataDownloadFailedDialog(): Boolean = suspendCoroutine {
        AlertDialog.Builder(this)
            .setTitle(R.string.generic_error)
            .setMessage(R.string.generic_no_network_request_error_message)
            .setNegativeButton(R.string.generic_cancel) { _, _ -> it.resume(false) }
            .setOnCancelListener { _ -> it.resume(false) }
            .setPositiveButton(R.string.generic_repeat) { _, _ -> it.resume(true) }
            .show()
    }

    private suspend fun showDataDownloadFailedAfterFreshRegistrationDialog(): Boolean {
        // A true result from the registration-succeeded device messages retries the load without
        // the fallback dialog.
        if (DeviceMessageManager.fetchAndDisplayMessages(this, DeviceMessageHook.DEVICE_MESSAGE_REGISTRATION_SUCCEEDED)) {
            return true
        }
        // Every way out of this dialog, back key included, dismisses it and resumes true, so after
        // a fresh registration the load is always retried.
        return suspendCoroutine {
            AlertDialog.Builder(this)
                .setTitle(R.string.registration_message_if_loading_of_user_data_failed_title)
                .setMessage(R.string.registration_message_if_loading_of_user_data_failed_message)
                .setOnDismissListener { _ -> it.resume(true) }
                .setPositiveButton(R.string.registration_message_if_loading_of_user_data_failed_retry_button) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(LOG_TAG, "onDestroy")
        // Releases the preloaded web views and clears document files, cache and repository data.
        WebViewPreloader.destroy()
        HekFiles.clearDocumentsDirectory(this)
        HekFiles.clearCacheDirectory(this)
        RepositoryManager.clear()
    }

    fun refreshTitleBarAndTabBarManually(fragment: BaseFragment) {
        // Ignored for fragments whose UI is not active, so a background fragment cannot change the
        // title bar or tab bar.
        if (fragment.isUiActive()) {
            titleBarManager?.setFragmentStateToTitleBar(fragment)
            navigator.setTabBarVisible(fragment.isTabBarVisible)
        }
    }

    override fun onBackPressed() {
        Log.d(LOG_TAG, "onBackPressed")
        try {
            // The navigator may consume the back press; only otherwise is the keyboard hidden and
            // default handling run. Any exception falls back to the default handling.
            if (!navigator.forwardOnBackPressed()) {
                KeyboardUtil.hideKeyboard(this)
                super.onBackPressed()
            }
        } catch (e: Exception) {
            super.onBackPressed()
        }
    }

    private fun displayDataSecurityChangesDialog() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.data_security_change_dialog_title)
            setMessage(R.string.data_security_change_dialog_message)
            // The dialog is cancellable, and closing it with back stores no version, so it appears
            // again on the next routing.
            setCancelable(true)
            setPositiveButton(R.string.data_security_change_dialog_ok) { _, _ ->
                Preferences.versionOfLastDisplayedDataSecurityStatementChange = DataSecurityFragment.DATA_SECURITY_VERSION
            }
            setNegativeButton(R.string.data_security_change_dialog_open_document) { _, _ ->
                Preferences.versionOfLastDisplayedDataSecurityStatementChange = DataSecurityFragment.DATA_SECURITY_VERSION
                // Before the declaration is shown on top of the start screen, the last scan and
                // the bonus deep link are cleared.
                LastScan.clear(this@MainActivity)
                LastBonusDeepLink.clear()
                dropToStartScreenAndShowDataSecurityDeclaration()
            }
        }.show()
    }

    private suspend fun callOnceOnMainThread(method: () -> Unit) {
        // Switches to the main dispatcher and hands the method to callOnceWhenBecameActive.
        withContext(Dispatchers.Main) {
            callOnceWhenBecameActive {
                method()
            }
        }
    }

    private fun updateMailbox() {
        launch {
            // UpdateFailedException is swallowed, so a failed mailbox refresh leaves no trace on
            // screen.
            try {
                MailboxRepository.update(this@MainActivity)
            } catch (e: UpdateFailedException) {
                //ignore
            }
        }
    }

    fun startRegistration() {
        navigator.showFragment(RegisterFragment0Requirements(), false)
    }

    fun showSmartTeaser() {
        val dialog = SmartTeaserFragment()
        // Shown as a dialog fragment under the tag SMART_TEASER.
        dialog.show(supportFragmentManager, "SMART_TEASER")
    }

    /**
     * The method shares its request code with the request below, so EasyPermissions calls it
     * again once the camera is granted.
     */
    @AfterPermissionGranted(PermissionHelper.PERMISSION_REQUEST_CAMERA)
    fun startQrCodeScanner() {
        val perms = arrayOf<String>(Manifest.permission.CAMERA)
        // With the camera permission the QR code screen opens through callOnceWhenBecameActive;
        // without it the permission is requested with an explanation string.
        if (EasyPermissions.hasPermissions(this, *perms)) {
            callOnceWhenBecameActive {
                this@MainActivity.navigator.showFragment(QrCodeFragment())
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_camera), PermissionHelper.PERMISSION_REQUEST_CAMERA, *perms)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForceUpdate(event: ForcedUpdateEvent) {
        // A forced update replaces this activity with ForceUpdateActivity.
        val myIntent = Intent(this, ForceUpdateActivity::class.java)
        this.startActivity(myIntent)
        this.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCertificateException(certificateExceptionEvent: CertificateExceptionEvent) {
        // A certificate exception gets the same reaction as a forced update.
        val myIntent = Intent(this, ForceUpdateActivity::class.java)
        this.startActivity(myIntent)
        this.finish()
    }

    /**
     * Without a thread mode EventBus calls this on the posting thread; the updates run in
     * coroutines launched from here, and the postbox case goes through updateMailbox.
     */
    @Subscribe
    fun onNotificationActivity(notificationTarget: NotificationTarget) {
        Log.d(LOG_TAG, "onNotificationActivity")

        when (notificationTarget) {
            NotificationTarget.messenger -> {
                launch {
                    MessengerRepository.update(this@MainActivity)
                }
            }
            NotificationTarget.postbox -> {
                updateMailbox()
            }
            NotificationTarget.digegk -> {
                launch {
                    DigitalInsurancePassRepository.update(this@MainActivity)
                }
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeOutNotificationEvent(event: TimeOutNotificationEvent) {
        // A large bold centred number serves as the dialog's custom view.
        val textView = TextView(this)
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.textSize = 30f
        textView.gravity = Gravity.CENTER

        // Not cancellable, so only the button or the end of the countdown closes it.
        val dialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.generic_note)
            .setMessage(R.string.auto_logout_notification)
            .create()

        // shows the remaining seconds until the automatic logout
        val countDown = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the fraction; for example, 59400 ms left shows 59.
                textView.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                // The end of the 60 seconds only dismisses the dialog; nothing is posted here.
                dialog.dismiss()
            }
        }
        countDown.start()

        // Stay logged in posts a timeout reset; the countdown keeps running independently of the
        // dialog.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.generic_stay_logged_in)) { _, _ ->
            EventManager.postTimeoutReset()
        }
        dialog.setView(textView)
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutLogout(event: TimeoutLogoutEvent) {
        DeviceLogManager.d(DeviceLogCategory.AUTH, "session timeout - forcing login")

        // Logs out and re-runs the login check, which then finds a registered user logged out and
        // asks for login.
        SecuritySerializer.logout(this)
        Preferences.isLoggedIn = false
        checkLoginAndReactOnIntent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnregister(unregisterEvent: UnregisterEvent) {
        // The restart happens only once the unregister dialog reports onUnregistered.
        NetworkDialogManager.unregisterWithDialog(
            unregisterEvent.messageResId,
            this,
            object : NetworkDialogManager.UnregisterCallback {
                override fun onUnregistered() {
                    restartApplication()
                }
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFiveTimesWrongPassword(fiveTimesWrongPasswordEvent: FiveTimesWrongPasswordEvent) {
        // Unregisters at once, without a dialog, and restarts.
        RegisterManager.unregister(this)
        restartApplication()
    }

    fun restartApplication() {
        // Logs out, clears repositories and finishes before starting a new MainActivity, whose
        // onCreate resets the login state again.
        SecuritySerializer.logout(this)
        RepositoryManager.clear()
        this.finish()
        val myIntent = Intent(this, MainActivity::class.java)
        this.startActivity(myIntent)
    }

    override fun onReturnFromRedesignInfo() {
        navigator.navigateToStartScreen()
        // Resetting the mail verification flag lets openMailVerificationIfNecessary open again;
        // showRedesignInfo is already false, so routing skips the redesign step.
        Preferences.isMailVerificationInfoDone = false
        openScreenForIntent()
    }

    override fun onActivateSmartHealth() {
        // Marks mail verification as done and sets both participation flags before launching smart
        // health.
        Preferences.isMailVerificationInfoDone = true
        Preferences.isParticipatingEga = true
        Preferences.isParticipatingElPatAkte = true
        EgaEpaLauncher.launchEgaWithAnimation(this)
    }

    override fun onActivateSmartHealthLater() {
        // Deferring activation continues routing from the start of openScreenForIntent.
        openScreenForIntent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val bundle = data?.extras
        // Only request code 4747 with RESULT_OK and extras is handled. The type and scan
        // information are read under their simple class names, the path under filePath.
        if (requestCode == 4747 && resultCode == Activity.RESULT_OK && bundle != null) {
            val documentType = bundle.getParcelable<DocumentType>(DocumentType::class.simpleName)
            val filePath = bundle.getString("filePath")
            val bonusScanInformations = bundle.getParcelable<BonusScanInformations>(BonusScanInformations::class.simpleName)

            if (documentType != null && filePath != null && !filePath.isBlank()) {
                // Bonus documents also get the kvnr extra and scan information, other documents
                // only the file; a missing type or blank path does nothing.
                if (documentType.isBonusDocument) {
                    val kvNr = bundle.getString("kvnr")
                    navigator.showFragment(BonusScanCheckFragment.createInstance(File(filePath), kvNr, documentType, bonusScanInformations))
                } else {
                    navigator.showFragment(DocumentScanCheckFragment.createInstance(File(filePath)))
                }
            }
        }
    }

    fun onRegistrationSuccess() {
        // Marks a new intent and a first login after registration, so the next check shows the
        // welcome screen and, if loading fails, the registration-specific dialog.
        hasNewIntent = true
        RepositoryManager.preferenceRepo.isFirstLoginAfterRegistration = true
        launch {
            checkLoginAndReactOnIntent()
        }
    }

    fun onRegistrationFailed() {
    }
}
