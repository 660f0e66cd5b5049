package com.ibm.health.contract

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.contract.features.FeaturePromotionSource
import com.ibm.health.contract.features.SectionPromotionSource
import com.ibm.health.ui.HuiLoadingNotification

import io.reactivex.Completable
import io.reactivex.Single

import kotlinx.coroutines.flow.StateFlow

/**
 * This interface describes the entry point for an embedded module.
 * It describes the module's appearance (tabs, service entries, setting entries etc.)
 * and its interplay with the hosting application.
 */
interface EmbeddedModule : OpenSourceModule, ConsentHistoryListModule {

    /**
     * Version of the embedded module, null by default
     */
    val version: String?
        get() = null

    /**
     * URL Whitelist for this module
     */
    val domainWhitelist: Set<String>

    /**
     * Resets the embedded module.
     */
    suspend fun reset()

    /**
     * Called when the user's account has been deleted
     */
    suspend fun onAccountDeleted()

    /**
     * Get an intent to a provider-side login activity and process its results
     *
     * @param activity Current activity triggering the login process
     * @param completion Processing callback to process the results of the operation.
     *
     * @return an intent to be included in the activity creating the login
     */
    fun provideLoginIntent(activity: FragmentActivity, completion: (AppStatus) -> Unit): Intent

    /**
     * Allows the embedded module to prepare for a subsequent user login,
     * see [provideLoginIntent]
     *
     * @param activity Current activity triggering the login process
     * @param completion Processing callback receiving the result of the preparation
     * @return an intent preparing the login, or null
     */
    fun providePrepareLoginIntent(activity: FragmentActivity, completion: (Boolean) -> Unit) : Intent? { return null }

    /**
     * Allows the embedded module to display its own progress.
     */
    fun subscribeOnProgress(
        huiLoadingNotification: HuiLoadingNotification,
        activity: FragmentActivity
    )

    /**
     * Called when the main [HealthEngineActivity] of the calling application is created.
     */
    fun onMainActivityCreated(activity: HealthEngineActivity)

    /**
     * Called when the main [HealthEngineActivity] of the calling application is started.
     */
    fun onMainActivityStarted(activity: HealthEngineActivity) { }

    /**
     * @return list of service entries ([EmbeddedServiceEntry]) for the embedded module.
     */
    val serviceEntries: List<EmbeddedServiceEntry>

    /**
     * @return list of setting entries ([EmbeddedSettingEntry]) for the embedded module.
     */
    val settingEntries: List<EmbeddedSettingEntry>

    /**
     * Method to process the result feedback from another module's activity.
     */
    fun onActivityResult(activity: HealthEngineActivity, requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * @return list of promoted features by that module
     */
    val promotedFeatures: List<FeaturePromotionSource>

    /**
     * @return list of promoted sections by that module
     */
    val promotedSections: List<SectionPromotionSource>

    /**
     * @return list of tabs ([EmbeddedTabEntry]) for the embedded module.
     */
    val tabEntries: List<EmbeddedTabEntry>

    /**
     * Notification Center Configuration for the embedded module.
     * (optional)
     */
    val notificationCenterConfig: NotificationCenterConfig?

    interface NotificationCenterConfig {

        /**
         * Number of unread notification center entries.
         */
        val unreadCount: StateFlow<Int>

        /**
         * Marks the given entries as read.
         */
        fun onMarkAsReadAction(entries: List<NotificationCenterEntry>): Completable

        // Loads the current entries; as an RxJava Single it delivers one list or one error per
        // subscription.
        fun notificationCenterEntries() : Single<List<NotificationCenterEntry>>
    }
    /**
     * Outcome handed to the completion callback of provideLoginIntent. Both failure cases carry
     * the result code that ended the flow. This lets the host tell a logout from a failed login
     * and still act on the exact code.
     */
    sealed class AppStatus {
        /**
         * The session ended with the given result code; no other data is attached.
         */
        class LoggedOut(val resultCode: Int) : AppStatus()
        /**
         * Login did not succeed; resultCode is the code the login flow reported.
         */
        class LoginFailed(val resultCode: Int) : AppStatus()
        /**
         * A singleton because a successful login carries no data, so a match by type and by
         * equality give the same result.
         */
        object LoggedIn : AppStatus()
    }
}
