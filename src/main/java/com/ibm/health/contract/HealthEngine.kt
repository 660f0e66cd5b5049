package com.ibm.health.contract

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.contract.provider.ModuleDataProvider
import com.ibm.health.contract.receiver.ModuleDataReceiver

import io.reactivex.Single

import org.threeten.bp.LocalTime

interface HealthEngine {
    val authService: AuthService

    fun configure(config: HealthEngineConfig)
    val config: HealthEngineConfig

    /**
     * Starts AppResultActivity from the given activity and expects a result back.
     */
    fun login(activity: AppCompatActivity, requestCode: Int = DEFAULT_REQUEST_CODE) {
        val loginIntent = Intent(activity, AppResultActivity::class.java)
        activity.startActivityForResult(loginIntent, requestCode)
    }

    /**
     * Logs in the embedded modules.
     */
    fun loginModules(activity: AppCompatActivity)

    fun clearTerms(context: Context)

    suspend fun deleteAccount()

    /**
     * Called when a logout of the app is requested.
     */
    fun onAppLogoutRequest(result: Int = Activity.RESULT_OK)

    fun showHelp(context: Context)

    fun showWebView(context: Context, @StringRes title: Int, url: String)

    fun showDataExport(context: Context)

    /**
     * Returns the version of the application
     */
    val version: String

    /**
     * Domain whitelist for web views
     */
    val domainWhitelist: Set<String>


    /**
     * Displays HUI Bottom Sheet for requesting of certain consent
     * [isCloseable] refers to showing or hiding close navigation icon in title bar,
     * Callback handles results i.e. true for accepted and false for rejected
     */
    fun displayConsentBottomSheet(
        navigator: Navigator,
        consentType: ConsentTypeContent,
        isCloseable: Boolean = true,
        consentCallback: (Boolean) -> Unit
    )

    fun displayConsentActivity(
        consentTypeContent: ConsentTypeContent,
        activity: AppCompatActivity,
        actionUri: String?
    )

    fun prepareModules(activity: AppCompatActivity)

    /**
     * Queries whether the data import is allowed.
     */
    fun isDataImportAllowed(): Single<Boolean>

    /**
     * Whether the engine runs in migration mode
     */
    var isInMigrationMode: Boolean

    /**
     * The EPA module data provider
     */
    var epaModuleDataProvider: ModuleDataProvider?

    /**
     * True if an EPA module data provider is set
     */
    val hasEpa: Boolean
        get() = epaModuleDataProvider != null

    /**
     * The EGA module data provider
     */
    var egaModuleDataProvider: ModuleDataProvider?

    /**
     * True if an EGA module data provider is set
     */
    val hasEga: Boolean
        get() = egaModuleDataProvider != null

    /**
     * The EPA session end receiver
     */
    var epaModuleDataReceiver: ModuleDataReceiver?

    /**
     * The EGA session end receiver
     */
    var egaModuleDataReceiver: ModuleDataReceiver?

    suspend fun reset()

    var loginTimeStamp: LocalTime?

    val logoutDelay: Long

    /**
     * True when both the eGA and the ePA module are present.
     */
    val ePAeGAModulesArePresent: Boolean
        get() = hasEga && hasEpa

    /**
     * @return true when a logout should be performed
     */
    fun shouldLogout(): Boolean


    fun showMainTabActivityIn(activity: AppCompatActivity, tabName: String?)


    /**
     * setInstance replaces any earlier engine; getInstance returns whichever was set last.
     */
    companion object {
        private var instance: HealthEngine? = null

        // Throws HealthEngineNotInitializedException until setInstance has been called.
        fun getInstance(): HealthEngine {
            return instance ?: throw HealthEngineNotInitializedException
        }

        // Fifteen minutes in milliseconds: 1000 * 60 * 15 = 900000.
        const val RECOVERY_LOGOUT_TIMEOUT: Long = 1000L * 60 * 15

        fun setInstance(healthEngine: HealthEngine) {
            instance = healthEngine
        }


        // Falls back to the launcher activity only when no engine has been set.
        fun showMainTabActivityIn(activity: AppCompatActivity, tabName: String) {
            instance?.showMainTabActivityIn(activity, tabName) ?: startLauncherActivity(activity)
        }

        // Starts the launch intent of this package. If the package manager reports none, nothing
        // is started and LauncherActivityNotFoundException is thrown.
        fun startLauncherActivity(activity: AppCompatActivity) {
            val launcherIntent: Intent? =
                activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
                    activity.startActivity(it)
                    it
                }
            launcherIntent ?: throw LauncherActivityNotFoundException
        }

        const val DEFAULT_ACTION_URI_EXTRA_KEY = "action_uri"
        // Default request code that login passes when starting AppResultActivity.
        const val DEFAULT_REQUEST_CODE = 6534

        // Unique request code for required action requests
        const val REQUIRED_ACTION_REQUEST_CODE = 1000

        const val CONSENT_VERSION = "consent_version"
    }

    /**
     * A single shared object is thrown each time, so its stack trace is the one captured when the
     * object was created.
     */
    object LauncherActivityNotFoundException :
        IllegalStateException("No launcher activity found")

    /**
     * Same shared-object behaviour as LauncherActivityNotFoundException: the stack trace does not
     * point at the failing call.
     */
    object HealthEngineNotInitializedException :
        IllegalStateException("HealthEngine not initialized")

}
