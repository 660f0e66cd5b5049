/*
 * Routes app navigation requests inside the main activity, turning each NavigationTarget into a
 * fragment transaction on the container view, an external intent or a call on the activity.
 * navigateTo is the single entry point: it first switches the active tab and clears the back stack
 * when the target belongs to a tab, then dispatches on the target, often through a network guard
 * or backend-feature check before anything is shown. Every fragment is pushed with its class name
 * as both back-stack entry name and tag, and the top-fragment lookups rely on that pairing. Tab id
 * and tab-bar visibility live here and are pushed to registered observers on each change. The
 * insurance-pass flow goes through a presenter bound at construction to an inline view adapter
 * that turns presenter callbacks into dialogs and fragments.
 */
package de.fendevia.serviceapp.navigation

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.build.BuildType
import de.fendevia.serviceapp.data.repository.LastBonusDeepLink
import de.fendevia.serviceapp.data.repository.LastScan
import de.fendevia.serviceapp.data.repository.RepositoryManager
import de.fendevia.serviceapp.data.repository.downloadcenter.InsurancePassRepositoryWithCoreUi
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.data.repository.structure.AppStructureRepository
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageFragment
import de.fendevia.serviceapp.enums.BackEndFeature
import de.fendevia.serviceapp.enums.ReportDataProcess
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.Progressable
import de.fendevia.serviceapp.modules.DocumentViewerFragment
import de.fendevia.serviceapp.modules.WebViewFragment
import de.fendevia.serviceapp.modules.contact.liveChat.ContactLiveChatTextWebFragment
import de.fendevia.serviceapp.modules.contact.liveChat.ContactLiveChatVideoActivity
import de.fendevia.serviceapp.modules.contact.messenger.MessengerFragment
import de.fendevia.serviceapp.modules.contact.messenger.MessengerNotRegisteredFragment
import de.fendevia.serviceapp.modules.ega.EgaEpaLauncher
import de.fendevia.serviceapp.modules.ega.SmartHealthTeaserFragment
import de.fendevia.serviceapp.modules.infoslides.InfoSlidePagerFragment
import de.fendevia.serviceapp.modules.more.DataSecurityFragment
import de.fendevia.serviceapp.modules.more.ImprintFragment
import de.fendevia.serviceapp.modules.service.AumioFragment
import de.fendevia.serviceapp.modules.service.BabyCareFragment
import de.fendevia.serviceapp.modules.service.adviser.AdviserAzFragment
import de.fendevia.serviceapp.modules.service.adviser.AdviserFeedArchiveFragment
import de.fendevia.serviceapp.modules.service.downloadcenter.formsanddownloads.FormsAndDownloadsFragment
import de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass.ManageInsurancePassPresenter
import de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass.ManageInsurancePassView
import de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass.RequestInsurancePassFailedFragment
import de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass.RequestInsurancePassInProgressFragment
import de.fendevia.serviceapp.modules.service.downloadcenter.insurancepass.RequestInsurancePassSmartFragment
import de.fendevia.serviceapp.modules.service.requestCertificate.RequestCertificateFragment
import de.fendevia.serviceapp.modules.service.sendDocument.FixedDocumentTypes
import de.fendevia.serviceapp.modules.service.sendDocument.SendDocumentUtil
import de.fendevia.serviceapp.modules.service.socialMediaNews.SocialMediaNewsFragment
import de.fendevia.serviceapp.modules.settings.AppInfoFragment
import de.fendevia.serviceapp.modules.settings.SettingsCommunication
import de.fendevia.serviceapp.modules.settings.SettingsFamilyMemberFragment
import de.fendevia.serviceapp.modules.settings.SettingsSecurityFragment
import de.fendevia.serviceapp.modules.settings.UnregisterFragment
import de.fendevia.serviceapp.modules.settings.bonusProgram.BonusProgramListFragment
import de.fendevia.serviceapp.modules.settings.mailbox.MailboxCreateMessageFragment
import de.fendevia.serviceapp.modules.settings.mailbox.MailboxDocumentFragment
import de.fendevia.serviceapp.modules.settings.mailbox.MailboxFragment
import de.fendevia.serviceapp.modules.settings.personalInformation.BasicOnboardingPersonalInformationFragment
import de.fendevia.serviceapp.modules.settings.personalInformation.BasicPersonalInformationFragment
import de.fendevia.serviceapp.modules.settings.personalInformation.PersonalInformationFragment
import de.fendevia.serviceapp.modules.settings.reportData.ReportDataSearchFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.NetworkDialogManager
import de.fendevia.serviceapp.network.NetworkDialogs
import de.fendevia.serviceapp.network.NetworkToolsWithContext
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreCallback
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.tools.ExternalUtil
import de.fendevia.serviceapp.tools.KeyboardUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class MainActivityNavigator(
    val activity: MainActivity,
    private val container: View
) : Navigator {
    /**
     * Cached so observers registering later can be told the current visibility at once; only
     * setTabBarVisible changes it.
     */
    private var isTabBarVisible: Boolean = false
    /**
     * A set, so registering the same observer twice keeps one entry, though each registration
     * still triggers the immediate callbacks.
     */
    private val tabObserver = HashSet<Navigator.TabObserver>()

    // when app is starting, no tab is active
    private var activeTabId: String = ""
        set(value) {
            // Every assignment notifies all observers, even when the new id equals the old one, so
            // a repeated navigation to the same tab still fires onActiveTabChanged.
            field = value
            tabObserver.forEach { listener -> listener.onActiveTabChanged(value) }
        }

    override fun getActiveTabId(): String {
        return activeTabId
    }

    override fun isTabBarVisible(): Boolean {
        return isTabBarVisible
    }

    /**
     * A new observer gets the current tab id and tab-bar visibility right away, so it never has to
     * wait for the next change to sync its UI.
     */
    override fun registerForTabChanges(observer: Navigator.TabObserver) {
        tabObserver.add(observer)
        observer.onActiveTabChanged(activeTabId)
        observer.onTabBarVisibilityChanged(isTabBarVisible)
    }

    override fun unRegisterFromTabChanges(observer: Navigator.TabObserver) {
        tabObserver.remove(observer)
    }

    /**
     * Stores the flag and broadcasts it to all observers; the stored value is what late
     * registrants receive.
     */
    fun setTabBarVisible(isVisible: Boolean) {
        this.isTabBarVisible = isVisible
        tabObserver.forEach { listener -> listener.onTabBarVisibilityChanged(isVisible) }
    }

    /**
     * Lets the topmost pushed fragment veto a tab switch; with an empty back stack there is
     * nothing to ask and switching is allowed.
     */
    override fun isTabNavigationAllowed(): Boolean {
        val fragmentManager = activity.supportFragmentManager

        return if (fragmentManager.backStackEntryCount > 0) {
            val lastEntry =
                fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            // The back-stack entry name doubles as the fragment tag because showFragment and
            // showFragmentWithPopupAnimation use the class name for both, e.g. an entry named
            // after ImprintFragment finds that fragment by the same tag.
            val topFragment = fragmentManager.findFragmentByTag(lastEntry.name) as BaseFragment

            topFragment.isTabSwitchAllowed()
        } else {
            true
        }
    }

    override fun navigateTo(
        target: Navigator.NavigationTarget,
        parameter: String?,
        loadingIndicator: Progressable?,
        optionalParams: Bundle?
    ) {
        // Drops the indicator remembered from an earlier insurance-pass click so later presenter
        // loading callbacks do not spin a stale button; OPEN_DIGITAL_HEALTH_PASS sets it again
        // further down, after this reset.
        insurancePassViewAdapter.lastClickedInsurancePassButton = null

        // A non-null result means the target is reachable from a tab, so the navigation starts a
        // fresh tab history instead of stacking onto the current one.
        val tabWithTarget = AppStructureRepository.getTabWithTarget(target, parameter)

        if (tabWithTarget != null) {
            // Clears before the dispatch below, so the fragment pushed for this target ends up as
            // the first entry of the new tab's history.
            clearBackStack()

            // The tab's JSON id selects the active tab; a tab without an id still notifies
            // observers, with the fixed placeholder string as its id.
            activeTabId = tabWithTarget["id"]?.asString ?: "TAB WITHOUT ID"
        }

        // Each branch either shows something or logs; parameter and optionalParams are interpreted
        // differently per target, e.g. a URL, a screen id, a mailbox folder name or a member id.
        when (target) {
            NavigationTarget.OPEN_WEBVIEW -> navigateToWebView(url = parameter)
            NavigationTarget.OPEN_WEB_BROWSER -> navigateToWebBrowser(url = parameter)
            NavigationTarget.OPEN_SCREEN -> navigateToDynamicPage(
                screenId = parameter,
                optionalParams = optionalParams
            )
            NavigationTarget.OPEN_MAILBOX_FOLDER -> navigateToMailboxFolder(folderName = parameter)
            NavigationTarget.OPEN_MAILBOX_DOCUMENT -> navigateToMailboxDocument(
                folderName = parameter,
                documentId = optionalParams?.getString("DOCUMENT_ID")
            )
            NavigationTarget.OPEN_EDIT_ADDITIONAL_INSURANT -> navigateToEditAdditionalInsurant(
                memberId = parameter
            )
            NavigationTarget.OPEN_ADD_ADDITIONAL_INSURANT -> showFragment(
                fragment = SettingsFamilyMemberFragment.createInstanceWithNewInsurant()
            )
            NavigationTarget.OPEN_INSURANCE_TIMES -> openReportData(
                loadingIndicator = loadingIndicator,
                process = ReportDataProcess.REPORT
            )
            NavigationTarget.OPEN_PAYMENTS -> openReportData(
                loadingIndicator = loadingIndicator,
                process = ReportDataProcess.PAYMENT
            )
            NavigationTarget.OPEN_DIGITAL_HEALTH_PASS -> openDigitalInsurandCard(
                loadingIndicator = loadingIndicator
            )
            NavigationTarget.OPEN_USER_DATA -> openUserData()
            NavigationTarget.WRITE_MAIL_TO_CONTACT -> writeMailToContact(activity)
            NavigationTarget.OPEN_NEW_MAIL_MESSAGE -> showFragment(
                fragment = MailboxCreateMessageFragment(),
                isUseEnterAnimation = false
            )
            // guardNoNetwork wraps the action, so the mailbox feature check and fragment only run
            // through that guard.
            NavigationTarget.OPEN_MAIL -> NetworkCore.guardNoNetwork(activity) { openMailbox() }
            NavigationTarget.OPEN_BONUS_OVERVIEW -> openBonusOverview(loadingIndicator = loadingIndicator)
            NavigationTarget.OPEN_BABY_CARE -> showFragment(
                fragment = BabyCareFragment(),
                isUseEnterAnimation = false
            )
            NavigationTarget.OPEN_AUMIO -> showFragment(
                fragment = AumioFragment(),
                isUseEnterAnimation = false
            )
            NavigationTarget.OPEN_IMPRINT -> showFragment(
                fragment = ImprintFragment(),
                isUseEnterAnimation = false
            )
            NavigationTarget.OPEN_ADVISER_AZ_LIST -> showFragment(
                fragment = AdviserAzFragment(),
                isUseEnterAnimation = false
            )
            NavigationTarget.OPEN_ADVISER_FEED_ARCHIVE -> showFragment(
                fragment = AdviserFeedArchiveFragment()
            )
            NavigationTarget.OPEN_SOCIAL_MEDIA -> showFragment(
                fragment = SocialMediaNewsFragment()
            )
            NavigationTarget.OPEN_DATA_PRIVACY -> showFragment(
                fragment = DataSecurityFragment(),
                isUseEnterAnimation = false
            )
            // These three targets are handled by the activity itself and never touch this class's
            // fragment stack.
            NavigationTarget.OPEN_QR_SCAN -> activity.startQrCodeScanner()
            NavigationTarget.OPEN_SMART_TEASER -> activity.showSmartTeaser()
            NavigationTarget.START_REGISTRATION -> activity.startRegistration()
            NavigationTarget.OPEN_DOCUMENT_UPLOAD -> openDocumentUpload(loadingIndicator)
            NavigationTarget.OPEN_TEXT_CHAT -> NetworkCore.guardNoNetwork(activity) { openLiveTextChat() }
            NavigationTarget.OPEN_VIDEO_CHAT -> NetworkCore.guardNoNetwork(activity) { openLiveVideoChat() }
            NavigationTarget.OPEN_TECHNICAL_SUPPORT -> showFragment(
                fragment = AppInfoFragment(),
                isUseEnterAnimation = false
            )
            NavigationTarget.OPEN_QUIT_SMART -> showFragment(
                fragment = UnregisterFragment(),
                isUseEnterAnimation = false
            )
            NavigationTarget.OPEN_REQUEST_DOCUMENT -> openRequestDocuments(loadingIndicator = loadingIndicator)
            NavigationTarget.OPEN_SECURITY -> showFragment(
                fragment = SettingsSecurityFragment(),
                isUseEnterAnimation = false
            )
            NavigationTarget.OPEN_INFO_SLIDES -> showFragment(
                fragment = InfoSlidePagerFragment(),
                isUseEnterAnimation = false
            )
            NavigationTarget.OPEN_MESSENGER -> NetworkCore.guardNoNetwork(activity) { openMessenger() }
            NavigationTarget.OPEN_APP_COMMUNICATION_SETTINGS -> {
                // Without loaded master data the communication settings cannot be built, so the
                // request silently does nothing.
                RepositoryManager.insurantRepo.masterData?.let { loadedMasterData ->
                    showFragment(
                        fragment = SettingsCommunication.createInstance(loadedMasterData),
                        isUseEnterAnimation = false
                    )
                }
            }
            NavigationTarget.OPEN_INSURANCE_CERTIFICATE -> openRequestCertificate(loadingIndicator = loadingIndicator)
            NavigationTarget.OPEN_SMARTHEALTH -> openSmartHealth()
            NavigationTarget.CALL_NUMBER -> {
                ExternalUtil.callNumber(activity, parameter)
            }

            else -> Timber.e("Unimplemented navigation target:" + target.name)
        }
    }

    /**
     * The primary insurance number is read once here, at construction, and handed to the presenter
     * together with activity-backed repository and network helpers.
     */
    private val manageInsurancePassPresenter: ManageInsurancePassPresenter =
        ManageInsurancePassPresenter(
            repository = InsurancePassRepositoryWithCoreUi(coreUi = activity),
            preferences = Preferences,
            networkTools = NetworkToolsWithContext(context = activity),
            insuranceNumber = GlobalInsurantRepository.primaryKvNr
        )

    /**
     * Presenter callbacks land here; the loading state is shown on whichever Progressable was
     * clicked last, and the screen changes are shown through this navigator's showFragment.
     */
    private val insurancePassViewAdapter =
        object : ManageInsurancePassView {
            // Set by openDigitalInsurandCard and cleared on every navigateTo; while null, loading
            // callbacks have no visible effect.
            var lastClickedInsurancePassButton: Progressable? = null

            override fun setInsurancePassLoading(isLoading: Boolean) {
                if (isLoading) {
                    lastClickedInsurancePassButton?.startProgress()
                } else {
                    lastClickedInsurancePassButton?.stopProgress()
                }
            }

            override fun openRequestInsurancePassSmart() {
                // The fragment is created and shown inside activity.callOnceWhenBecameActive
                // rather than directly in the presenter callback; the same wrapping is used by all
                // four open methods.
                activity.callOnceWhenBecameActive {
                    val fragment = RequestInsurancePassSmartFragment()
                    showFragment(fragment = fragment)
                }
            }

            override fun openRequestInsurancePassInProgress() {
                activity.callOnceWhenBecameActive {
                    val fragment = RequestInsurancePassInProgressFragment()
                    showFragment(fragment = fragment)
                }
            }

            override fun openRequestInsurancePassFailed() {
                activity.callOnceWhenBecameActive {
                    val fragment = RequestInsurancePassFailedFragment()
                    showFragment(fragment = fragment)
                }
            }

            override fun openPdfDocument(document: File) {
                activity.callOnceWhenBecameActive {
                    // The viewer title comes from a string resource, while the file itself is
                    // whatever document the presenter hands over.
                    val title = activity.getString(R.string.request_insurance_pass_title)
                    showFragment(
                        fragment = DocumentViewerFragment.createInstanceForFile(
                            context = activity,
                            fileSource = document,
                            title = title
                        )
                    )
                }
            }

            override fun showMaintenanceMessage() {
                // Unlike showServiceNotAvailable below, this dialog has only a message and no
                // title.
                AlertDialog.Builder(activity)
                    .setMessage(R.string.feature_not_available_dialog_text)
                    .setPositiveButton(R.string.generic_ok, null).show()
            }

            override fun showServiceNotAvailable() {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.generic_error)
                builder.setMessage(R.string.generic_service_not_available)
                builder.setPositiveButton(R.string.generic_ok, null)
                builder.show()
            }

            override fun showNetworkNotAvailable() {
                NetworkDialogs.showNetworkNotAvailable(activity)
            }
        }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this block must stay
     * below both properties; placed above them it would bind a presenter and adapter that are not
     * yet initialized.
     */
    init {
        manageInsurancePassPresenter.bind(insurancePassViewAdapter)
    }

    private fun openSmartHealth() {
        // Participants of the programme go straight to the external launcher; everyone else sees
        // the teaser with onboarding disabled.
        if (Preferences.isParticipatingEga) {
            activity.let { EgaEpaLauncher.launchEgaWithAnimation(context = it) }
        } else {
            showFragment(
                fragment = SmartHealthTeaserFragment(openOnboarding = false),
                isUseEnterAnimation = false
            )
        }
    }

    /**
     * Video chat runs as its own activity, so it is not added to this class's fragment back stack
     * and tab logic does not see it.
     */
    private fun openLiveVideoChat() {
        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_LIVE_VIDEO_CHAT,
            coreUi = activity
        ) {
            activity.startActivity(
                Intent(activity, ContactLiveChatVideoActivity::class.java)
            )
        }
    }

    private fun openLiveTextChat() {
        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_LIVE_TEXT_CHAT,
            coreUi = activity
        ) {
            showFragment(fragment = ContactLiveChatTextWebFragment())
        }
    }

    private fun openRequestCertificate(loadingIndicator: Progressable?) {
        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_VERSICHERUNGSBESCHEINIGUNG,
            coreUi = activity,
            loadingIndicator = loadingIndicator
        ) {
            showFragment(fragment = RequestCertificateFragment())
        }
    }

    /**
     * The loading indicator is first handed to the feature check, then started again here for the
     * download-center menu request.
     */
    private fun openRequestDocuments(loadingIndicator: Progressable?) {

        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_FORMS_DOWNLOADS,
            coreUi = activity,
            loadingIndicator = loadingIndicator
        ) {
            loadingIndicator?.startProgress()
            activity.launch {
                // SecureStoreCallback.suspend turns the callback-based service call into a
                // suspending value; a null result stands for a failed or empty load.
                val rootEntry = SecureStoreCallback.suspend({ callback ->
                    SecureStoreService.getDownloadCenterMenu(callback = callback)
                })

                // Switches to the main thread before touching the indicator, dialogs or fragment
                // manager, whatever dispatcher the launch ran on.
                withContext(Dispatchers.Main) {
                    // Stopped before the branch so the spinner ends on both success and failure.
                    loadingIndicator?.stopProgress()
                    if (rootEntry != null) {
                        val fragment: FormsAndDownloadsFragment = FormsAndDownloadsFragment.getInstance(entry = rootEntry)
                        showFragment(fragment = fragment)
                    } else {
                        showServiceNotAvailable()
                    }
                }
            }
        }
    }

    /**
     * Same title, message and button as the adapter's showServiceNotAvailable, used for the
     * download-center failure.
     */
    private fun showServiceNotAvailable() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.generic_error)
        builder.setMessage(R.string.generic_service_not_available)
        builder.setPositiveButton(R.string.generic_ok, null)
        builder.show()
    }

    private fun openUserData() {
        // Registered users get the full profile, built from master data; if that data is not
        // loaded yet the result is null and nothing is shown. Unregistered users get the basic
        // form regardless of master data.
        val fragment = if (RepositoryManager.preferenceRepo.isRegistered) {
            RepositoryManager.insurantRepo.masterData?.let { loadedMasterData ->
                PersonalInformationFragment().putParameter(loadedMasterData)
            }
        } else {
            BasicPersonalInformationFragment()
        }

        if (fragment != null) {
            showFragment(
                fragment = fragment,
                isUseEnterAnimation = false
            )
        }
    }

    /**
     * The parameter shadows the class property of the same name; the subject is the resource
     * prefix with the primary insurant's suffix appended, and the body is passed as null.
     */
    private fun writeMailToContact(activity: Activity) {
        val subject = activity.getString(R.string.contact_email_subject) +
                ExternalUtil.getSubjectForPrimaryInsurant(activity)
        ExternalUtil.sendEmail(
            activity,
            activity.getString(R.string.hek_primary_mail),
            subject,
            null
        )
        RepositoryManager.preferenceRepo.isRegistered
    }

    private fun openMailbox() {
        // Passing a null loading indicator means no button shows progress during the feature
        // check.
        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_MAILBOX,
            coreUi = activity,
            loadingIndicator = null
        ) {
            showFragment(
                fragment = MailboxFragment.createInstance(),
                isUseEnterAnimation = false
            )
        }
    }

    private fun openMessenger() {
        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_MESSENGER,
            coreUi = activity,
            loadingIndicator = null
        ) {
            // Registration is checked only after the feature check succeeds, so the decision
            // reflects the state at that moment.
            showFragment(
                fragment = if (RepositoryManager.preferenceRepo.isRegistered) MessengerFragment() else MessengerNotRegisteredFragment(),
                isUseEnterAnimation = false
            )
        }
    }

    /**
     * Order matters: the indicator must be stored before the click is forwarded so the presenter's
     * setInsurancePassLoading(true) callback finds it.
     */
    private fun openDigitalInsurandCard(loadingIndicator: Progressable?) {
        insurancePassViewAdapter.lastClickedInsurancePassButton = loadingIndicator
        manageInsurancePassPresenter.onInsurancePassClicked()
    }

    /**
     * Insurance times and payments share one backend feature gate and one search screen; only the
     * process enum passed as its parameter differs.
     */
    private fun openReportData(loadingIndicator: Progressable?, process: ReportDataProcess) {
        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_VERSICHERUNGSDATEN,
            coreUi = activity,
            loadingIndicator = loadingIndicator
        ) {
            showFragment(
                fragment = ReportDataSearchFragment().putParameterEnum(process),
                isUseEnterAnimation = false
            )
        }
    }

    private fun openBonusOverview(loadingIndicator: Progressable?) {
        val bonusIndex = RepositoryManager.bonusRepo.index
        // All four conditions must hold: master data and bonus index loaded, no bonus visible in
        // the index, and a bonus deep link pending. Only then is the pending link consumed and a
        // dialog shown instead of the list.
        if (RepositoryManager.insurantRepo.masterData != null &&
            bonusIndex != null &&
            bonusIndex.noBonusVisible() &&
            LastBonusDeepLink.isPendingDeepLink
        ) {
            LastBonusDeepLink.clear()
            AlertDialog.Builder(activity)
                .setMessage(R.string.bonus_deep_link_no_bonus)
                .setPositiveButton(R.string.generic_ok, null).show()
            // Returns before the feature check, so this case never shows a progress indicator or
            // reaches the bonus list.
            return
        }

        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_BONUS,
            coreUi = activity,
            loadingIndicator = loadingIndicator
        ) {
            // Master data and bonus index are read again here, after the asynchronous feature
            // check, and passed as they are at that moment, null included.
            showFragment(
                fragment = BonusProgramListFragment().putParameter(RepositoryManager.insurantRepo.masterData)
                    .putParameter(RepositoryManager.bonusRepo.index),
                isUseEnterAnimation = false
            )
        }
    }

    private fun openDocumentUpload(loadingIndicator: Progressable?) {
        NetworkDialogManager.warnIfFeatureNotAvailable(
            feature = BackEndFeature.SERVICE_DOCUMENT_UPLOAD,
            coreUi = activity,
            loadingIndicator = loadingIndicator
        ) {
            // Starts the document scan with the fixed OTHER document type and hands on the same
            // loading indicator used by the feature check.
            SendDocumentUtil.startScanDocument(
                activity,
                this,
                FixedDocumentTypes.OTHER,
                loadingIndicator
            )
        }
    }

    /**
     * Goes through navigateTo, so a start target that belongs to a tab also clears the back stack
     * and sets the active tab.
     */
    override fun navigateToStartScreen() {
        navigateTo(
            target = RepositoryManager.appStructureRepo.getData().getStartTabNavigationTarget(),
            parameter = RepositoryManager.appStructureRepo.getData().getStartTabNavigationParam()
        )
    }

    fun navigateToProfile() {
        // Uses the generic screen route with a fixed screen id, so the profile is resolved from
        // the app structure like any dynamic page.
        navigateTo(target = NavigationTarget.OPEN_SCREEN, parameter = "SCREEN_PROFILE")
    }

    private fun navigateToWebView(url: String?) {
        if (url.isNullOrEmpty()) {
            Timber.e("navigation to webview without url as parameter")
        } else {

            // Only URLs containing the article path are changed: ".../service-app-pages/news"
            // becomes ".../service-app-pages/news/", while a URL already ending in '/' or outside
            // that path is left as it is.
            var cleanedUrl: String = url

            // article page URLs are opened with a trailing slash
            if (cleanedUrl.contains("insurer.example/service-app-pages/")) {
                // last() cannot throw here because the empty case was rejected above.
                if (cleanedUrl.last() != '/') {
                    cleanedUrl += '/'
                }
            }

            val fragment = WebViewFragment.createInstance(cleanedUrl)
            showFragment(fragment = fragment)
        }
    }

    private fun navigateToWebBrowser(url: String?) {
        if (url.isNullOrEmpty()) {
            Timber.e("navigation to web browser without url as parameter")
        } else {
            // Any exception from building or starting the intent, for instance when no app can
            // handle it, is logged and swallowed so navigation never crashes the caller.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                activity.startActivity(intent)
            } catch (e: Exception) {
                Timber.e("failed to parse url when navigating to web browser")
            }
        }
    }

    private fun navigateToDynamicPage(screenId: String?, optionalParams: Bundle?) {
        if (screenId == null) {
            Timber.e("navigation to screen without screen id as parameter")
        } else {
            // A screen id unknown to the app structure is logged rather than shown as an empty
            // page.
            val screen = AppStructureRepository.getData().getScreen(screenId)

            if (screen == null) {
                Timber.e("Tried to navigate to unknown dynamic page:" + screenId)
            } else {
                // The tab bar stays visible unless the bundle explicitly sets the flag to false; a
                // missing bundle or missing key both give true.
                val tabBarVisibility =
                    optionalParams?.getBoolean("ARG_TABBAR_VISIBILITY", true) ?: true

                // The screen definition is passed as its string form, so the page fragment
                // receives serialized data rather than the object.
                val fragment = DynamicPageFragment.getInstance(
                    data = screen.toString(),
                    isTabBarVisible = tabBarVisibility
                )

                showFragment(fragment = fragment)
            }
        }
    }

    private fun navigateToEditAdditionalInsurant(memberId: String?) {

        // toLongOrNull maps "42" to 42 and maps "abc", "" or null to null, which is logged instead
        // of opening the form.
        val memberLongId = memberId?.toLongOrNull()

        if (memberLongId == null) {
            Timber.e("navigation to SettingsFamilyMemberFragment without a valid member id as parameter")
        } else {
            val fragment = SettingsFamilyMemberFragment.createInstance(insurantId = memberLongId)
            showFragment(fragment = fragment)
        }
    }

    /**
     * Same push rules as showFragment, but with the popin animation for entering and fades for the
     * other three transitions.
     */
    fun showFragmentWithPopupAnimation(fragment: BaseFragment) {
        // In debug builds with debug mode on, a toast names each fragment class as it is shown.
        if (BuildType.isDebug() && Preferences.isDebugModeActive()) {
            Toast.makeText(activity, fragment.javaClass.simpleName, Toast.LENGTH_SHORT).show()
        }
        val transaction = activity.supportFragmentManager.beginTransaction()

        transaction.setCustomAnimations(
            R.anim.popin,
            R.anim.fade_out,
            R.anim.fade_in,
            R.anim.fade_out
        )

        // The class name is both back-stack name and tag, the pairing that isTabNavigationAllowed,
        // forwardOnBackPressed and getTopBaseFragment depend on; showing the same class twice
        // gives two entries with the same name.
        transaction.addToBackStack(fragment.javaClass.name)

        transaction.replace(container.id, fragment, fragment.javaClass.name)
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // was saved, e.g. when a presenter callback arrives while the app is in the background;
        // the push may then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Always replaces the container content and adds a back-stack entry; the flag chooses slide
     * animations, while false, the default, gives fades.
     */
    fun showFragment(fragment: Fragment, isUseEnterAnimation: Boolean = false) {
        if (BuildType.isDebug() && Preferences.isDebugModeActive()) {
            Toast.makeText(activity, fragment.javaClass.simpleName, Toast.LENGTH_SHORT).show()
        }

        val transaction = activity.supportFragmentManager.beginTransaction()

        if (isUseEnterAnimation) {
            transaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
            )
        } else {
            transaction.setCustomAnimations(
                // new fragment animation entering
                android.R.anim.fade_in,
                // old fragment animation exiting
                android.R.anim.fade_out,
                // old fragment animation entering back stack
                android.R.anim.fade_in,
                // new fragment animation exiting back stack
                android.R.anim.fade_out
            )
        }
        transaction.addToBackStack(fragment.javaClass.name)

        transaction.replace(container.id, fragment, fragment.javaClass.name)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Returns true only if the top fragment handled back itself; with an empty stack it returns
     * false so the activity applies its own back behaviour.
     */
    fun forwardOnBackPressed(): Boolean {
        val fragmentManager = activity.supportFragmentManager
        var consumed = false

        if (fragmentManager.backStackEntryCount > 0) {
            val lastEntry =
                fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            val topFragment = fragmentManager.findFragmentByTag(lastEntry.name) as BaseFragment

            consumed = topFragment.onBackPressed()
        }

        return consumed
    }

    /**
     * Same top-entry lookup as forwardOnBackPressed, but returns null instead of asking the
     * fragment when the stack is empty.
     */
    fun getTopBaseFragment(): BaseFragment? {
        val fm = activity.supportFragmentManager

        return if (fm.backStackEntryCount > 0) {
            val lastEntry = fm.getBackStackEntryAt(fm.backStackEntryCount - 1)
            fm.findFragmentByTag(lastEntry.name) as BaseFragment?
        } else {
            null
        }
    }

    /**
     * The count is taken once before popping, and each popBackStack call only enqueues a pop in
     * the AndroidX fragment manager, so, e.g., three entries lead to three queued pops that run
     * after this method returns.
     */
    private fun clearBackStack() {
        var count = 0

        val fm = activity.supportFragmentManager
        val backStackCount = fm.backStackEntryCount

        if (backStackCount > 0) {
            do {
                fm.popBackStack()
                count++
            } while (count < backStackCount)
        }
    }

    private fun navigateToMailboxFolder(folderName: String?) {
        // Null and unknown folder names both end here; for unknown names isValidMailboxFolderName
        // has already logged its own error.
        if (folderName == null || !isValidMailboxFolderName(folderName)) {
            Timber.e("navigation to mailbox folder without folder name as parameter")
        } else {
            val fragment = MailboxFragment.createInstance(folderName = folderName)
            showFragment(fragment = fragment)
        }
    }

    private fun navigateToMailboxDocument(folderName: String?, documentId: String?) {
        // Needs a document id from optionalParams and a known folder name from parameter; if
        // either is missing nothing is shown.
        if (documentId == null || folderName == null || !isValidMailboxFolderName(folderName)) {
            Timber.e("navigation to mailbox document without document id or folder name as parameter")
        } else {
            val fragment = MailboxDocumentFragment.createInstance(
                folderName = folderName,
                documentId = documentId
            )
            showFragment(fragment = fragment, isUseEnterAnimation = false)
        }
    }

    /**
     * The match is exact and case-sensitive: only the three listed names pass, so a lowercase
     * variant or an extra space is rejected and logged.
     */
    private fun isValidMailboxFolderName(folderName: String?): Boolean {
        if (folderName == null) {
            return false
        }

        var result = true

        when (folderName) {
            "Eingang", "Archiv", "Gesendet" -> {
                // default folder exists
            }
            else -> {
                Timber.e("Tried to navigate to unknown mailbox folder " + folderName)
                result = false
            }
        }

        return result
    }

    override fun hideKeyboard() {
        KeyboardUtil.hideKeyboard(activity)
    }

    /**
     * Drops the remembered scan and any pending bonus deep link, so a later openBonusOverview no
     * longer takes the deep-link dialog path.
     */
    override fun clearNavigationSensitiveCaches() {
        LastScan.clear(activity)
        LastBonusDeepLink.clear()
    }

    fun openOnboardingBasic() {
        // The start screen is opened first because a tab-based start target clears the back stack;
        // pushing the onboarding form afterwards keeps it on top, with the start screen beneath it
        // for back navigation.
        navigateToStartScreen()
        showFragment(fragment = BasicOnboardingPersonalInformationFragment(), isUseEnterAnimation = false)
    }
}
