/*
 * Gives the app one place to broadcast state changes through the default EventBus. Each method
 * builds a fresh event object from its arguments and posts it at once. Delivery goes to
 * subscribers registered for that event's class, so callers never hold references to listeners.
 * Most events carry no data and only signal that something changed, leaving receivers to fetch
 * what they need. Three methods are deprecated in favour of postUserDataChanged, which posts
 * UserDataChangedEvent instead.
 */
package de.fendevia.serviceapp.events

import android.content.Intent

import de.fendevia.serviceapp.events.eventObjects.BankDataAddedEvent
import de.fendevia.serviceapp.events.eventObjects.BonusBankSelectedEvent
import de.fendevia.serviceapp.events.eventObjects.BonusElementFullfilledEvent
import de.fendevia.serviceapp.events.eventObjects.CertificateExceptionEvent
import de.fendevia.serviceapp.events.eventObjects.FiveTimesWrongPasswordEvent
import de.fendevia.serviceapp.events.eventObjects.ForcedUpdateEvent
import de.fendevia.serviceapp.events.eventObjects.InsurancePassChangedEvent
import de.fendevia.serviceapp.events.eventObjects.InsurantChangedEvent
import de.fendevia.serviceapp.events.eventObjects.IsRegisteredChangedEvent
import de.fendevia.serviceapp.events.eventObjects.LoginChangedEvent
import de.fendevia.serviceapp.events.eventObjects.MailboxCategorySelectedEvent
import de.fendevia.serviceapp.events.eventObjects.MailboxChangedEvent
import de.fendevia.serviceapp.events.eventObjects.MailboxReloadRequiredEvent
import de.fendevia.serviceapp.events.eventObjects.MasterDataChangedEvent
import de.fendevia.serviceapp.events.eventObjects.MessengerChangedEvent
import de.fendevia.serviceapp.events.eventObjects.OnActivityResultEvent
import de.fendevia.serviceapp.events.eventObjects.RegisterStatusChangedEvent
import de.fendevia.serviceapp.events.eventObjects.SentDocumentChangedEvent
import de.fendevia.serviceapp.events.eventObjects.TimeOutNotificationEvent
import de.fendevia.serviceapp.events.eventObjects.TimeoutLogoutEvent
import de.fendevia.serviceapp.events.eventObjects.TimeoutResetEvent
import de.fendevia.serviceapp.events.eventObjects.UnregisterEvent
import de.fendevia.serviceapp.events.eventObjects.UserDataChangedEvent
import de.fendevia.serviceapp.modules.register.RegisterStatus
import de.fendevia.serviceapp.network.service.secureStore.dto.BonusOverview
import de.fendevia.serviceapp.network.service.secureStore.dto.MailboxCreateCategory
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterData
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataBanking
import de.fendevia.serviceapp.notifications.NotificationTarget

import org.greenrobot.eventbus.EventBus

/**
 * Suppresses unused-declaration warnings for every member of this object.
 */
@Suppress("Unused")
object EventManager {
    /**
     * Notify all listeners that the user data has changed
     */
    fun postUserDataChanged() {
        // EventBus.getDefault() returns the process-wide bus, so each method here reaches the same
        // subscribers wherever it is called from.
        EventBus.getDefault().post(UserDataChangedEvent())
    }

    @Deprecated("use postUserDataChanged()")
    fun postInsurantChanged() {
        // Posts a different event type than postUserDataChanged, so subscribers listening only for
        // UserDataChangedEvent do not receive it.
        EventBus.getDefault().post(InsurantChangedEvent())
    }

    fun postOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Wraps the raw activity result, including a null data intent, so subscribers filter by
        // requestCode themselves.
        EventBus.getDefault().post(OnActivityResultEvent(requestCode, resultCode, data))
    }

    fun postSentDocumentChanged() {
        // post returns only after subscribers in POSTING thread mode have run on the caller's
        // thread; subscribers in other thread modes are queued instead.
        EventBus.getDefault().post(SentDocumentChangedEvent())
    }

    fun postMailboxChanged() {
        EventBus.getDefault().post(MailboxChangedEvent())
    }

    fun postInsurancePassChanged() {
        EventBus.getDefault().post(InsurancePassChangedEvent())
    }

    fun postMessengerChanged() {
        EventBus.getDefault().post(MessengerChangedEvent())
    }

    fun postMailboxReloadRequiredChanged() {
        EventBus.getDefault().post(MailboxReloadRequiredEvent())
    }

    /**
     * Create a RegisterStatusChangedEvent and notify all listeners
     *
     * @param registerStatus current status of the registration
     * @param userMessage optional error message for the user,
     * null if no message should be displayed
     */
    fun postRegisterStatusChanged(registerStatus: RegisterStatus, userMessage: String? = null) {
        // userMessage defaults to null, the case where no message should be shown.
        EventBus.getDefault().post(RegisterStatusChangedEvent(registerStatus, userMessage))
    }

    fun postIsRegisteredChanged() {
        EventBus.getDefault().post(IsRegisteredChangedEvent())
    }

    @Deprecated("use postUserDataChanged()")
    fun postMasterDataChanged(masterData: MasterData) {
        // Unlike its replacement, this carries the new master data to subscribers.
        EventBus.getDefault().post(MasterDataChangedEvent(masterData))
    }

    @Deprecated("use postUserDataChanged()")
    fun postBankDataAdded(bankDataBanking: MasterDataBanking) {
        EventBus.getDefault().post(BankDataAddedEvent(bankDataBanking))
    }

    fun postBonusBankSelected(iban: String) {
        // Carries only the selected IBAN string to subscribers.
        EventBus.getDefault().post(BonusBankSelectedEvent(iban))
    }

    fun postBonusElementFullfilled(bonusOverview: BonusOverview) {
        EventBus.getDefault().post(BonusElementFullfilledEvent(bonusOverview))
    }

    fun postNotificationActivity(notificationTarget: NotificationTarget) {
        // Posts the NotificationTarget itself with no wrapper event, so subscribers must declare a
        // NotificationTarget parameter to receive it.
        EventBus.getDefault().post(notificationTarget)
    }

    fun postMailboxCategorySelected(mailboxCreateCategory: MailboxCreateCategory) {
        EventBus.getDefault().post(MailboxCategorySelectedEvent(mailboxCreateCategory))
    }

    fun postLoginChanged() {
        EventBus.getDefault().post(LoginChangedEvent())
    }

    /**
     * TimeoutResetEvent, TimeOutNotificationEvent and TimeoutLogoutEvent are separate types, so a
     * subscriber receives only the ones it declares.
     */
    fun postTimeoutReset() {
        EventBus.getDefault().post(TimeoutResetEvent())
    }

    fun postCertificateException() {
        EventBus.getDefault().post(CertificateExceptionEvent())
    }

    fun postForcedUpdateEvent() {
        EventBus.getDefault().post(ForcedUpdateEvent())
    }

    fun postTimeOutNotification() {
        EventBus.getDefault().post(TimeOutNotificationEvent())
    }

    fun postTimeoutLogout() {
        EventBus.getDefault().post(TimeoutLogoutEvent())
    }

    fun postUnregister(messageResId: Int, isGoToRegistration: Boolean = false) {
        // isGoToRegistration defaults to false; messageResId is passed on as given.
        EventBus.getDefault().post(UnregisterEvent(messageResId, isGoToRegistration))
    }

    fun postFiveTimesWrongPassword() {
        EventBus.getDefault().post(FiveTimesWrongPasswordEvent())
    }
}
