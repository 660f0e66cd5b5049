/*
 * Contract for screen navigation in which callers name a NavigationTarget and hand navigateTo an
 * optional string, loading indicator and Bundle. Tab state is read through the getters and pushed
 * to TabObserver instances added with registerForTabChanges. The same observer instance is passed
 * to unRegisterFromTabChanges to remove it again.
 */
package de.fendevia.serviceapp.navigation.interfaces

import android.os.Bundle
import de.fendevia.serviceapp.generic.views.Progressable

interface Navigator {

    /**
     * Each destination that navigateTo can be asked for; how a target reads parameter and
     * optionalParams is left to the implementer.
     */
    enum class NavigationTarget {
        CALL_NUMBER,
        OPEN_ADD_ADDITIONAL_INSURANT,
        OPEN_ADVISER_AZ_LIST,
        OPEN_ADVISER_FEED_ARCHIVE,
        OPEN_APP_COMMUNICATION_SETTINGS,
        OPEN_AUMIO,
        OPEN_BABY_CARE,
        OPEN_BETTER_DOC,
        OPEN_BONUS_OVERVIEW,
        OPEN_IMPRINT,
        OPEN_DATA_PRIVACY,
        OPEN_DIGITAL_HEALTH_PASS,
        OPEN_DOCUMENT_UPLOAD,
        OPEN_EDIT_ADDITIONAL_INSURANT,
        OPEN_INFO_SLIDES,
        OPEN_INSURANCE_CERTIFICATE,
        OPEN_INSURANCE_TIMES,
        OPEN_MAIL,
        OPEN_MAILBOX_DOCUMENT,
        OPEN_MAILBOX_FOLDER,
        OPEN_MESSENGER,
        OPEN_NEW_MAIL_MESSAGE,
        OPEN_PAYMENTS,
        OPEN_QR_SCAN,
        OPEN_QUIT_SMART,
        OPEN_REQUEST_DOCUMENT,
        OPEN_SECURITY,
        OPEN_SCREEN,
        OPEN_SMARTHEALTH,
        OPEN_SMART_TEASER,
        OPEN_TECHNICAL_SUPPORT,
        OPEN_TEXT_CHAT,
        OPEN_TRACK_DOCUMENT,
        OPEN_USER_DATA,
        OPEN_VIDEO_CHAT,
        OPEN_WEB_BROWSER,
        OPEN_WEBVIEW,
        START_REGISTRATION,
        WRITE_MAIL_TO_CONTACT,
        OPEN_SOCIAL_MEDIA,
        OPEN_PDF,
        OPEN_HTML_FORM
    }

    /**
     * Callback that receives the id of the newly active tab and the new tab bar visibility.
     */
    interface TabObserver {
        fun onActiveTabChanged(idNewActiveTab: String)
        fun onTabBarVisibilityChanged(isTabBarVisible : Boolean)
    }

    fun navigateToStartScreen()

    /**
     * Only target is required; parameter, loadingIndicator and optionalParams default to null, so
     * callers can pass just the target.
     */
    fun navigateTo(
        target: NavigationTarget,
        parameter: String? = null,
        loadingIndicator: Progressable? = null,
        optionalParams: Bundle? = null
    )
    fun hideKeyboard()
    fun clearNavigationSensitiveCaches()
    fun getActiveTabId(): String
    fun isTabNavigationAllowed(): Boolean
    fun isTabBarVisible(): Boolean
    fun registerForTabChanges(observer: TabObserver)
    fun unRegisterFromTabChanges(observer: TabObserver)
}
