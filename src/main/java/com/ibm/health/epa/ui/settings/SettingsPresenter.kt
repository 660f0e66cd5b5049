/*
 * Drives the settings screen: on bind it loads the stored notification period, falling back to a
 * last-login period, together with the notification and permission flags, the login type and the
 * saved auth login, and passes them all to the view in one call. User actions either go to the
 * navigator (period bottom sheet, email, PIN, device list, back) or write straight to the
 * configuration provider. The presenter is also the period bottom sheet's callback, so a period
 * chosen there is both remembered in currentNotificationPeriod and persisted. Saving the
 * framework-app login runs asynchronously on the given schedulers, while clearing it is a direct
 * call.
 */
package com.ibm.health.epa.ui.settings

import com.ibm.epa.client.model.configuration.notificationPeriod.NotificationPeriod
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.config.EpaConfigurationProvider
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.EpaLoginRepository
import com.ibm.health.epa.ui.login.LoginType
import com.ibm.health.epa.ui.settings.mapper.NotificationPeriodEntityMapper
import com.ibm.health.epa.ui.settings.notification.period.timerange.NotificationPeriodCallback
import com.ibm.health.epa.ui.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

class SettingsPresenter(
    private val navigator: SettingsNavigator,
    private val mapper: NotificationPeriodEntityMapper,
    private val loginRepository: EpaLoginRepository,
    private val scheduler: SchedulerProvider,
    private val epaConfigurationProvider: EpaConfigurationProvider
) : BasePresenter<SettingsView>(), NotificationPeriodCallback {

    /**
     * Starting choice handed to the period bottom sheet; set in afterBind and replaced on each
     * callback, so it is null before the first bind or after the callback passes a null period.
     */
    private var currentNotificationPeriod: NotificationPeriod? = null

    override fun afterBind(view: SettingsView) {
        // The fallback last-login period is only shown, not written back to the provider, until
        // the user picks a period in the sheet.
        val notificationPeriod = epaConfigurationProvider.notificationPeriod
            ?: NotificationPeriod.newNotificationPeriodLastLogin()

        currentNotificationPeriod = notificationPeriod

        // The fourth argument is true only when the shared authentication handler reports
        // LoginType.ALVI.
        view.initDefaultOptions(
            mapper.periodToPresentation(notificationPeriod),
            epaConfigurationProvider.notificationsEnabled,
            epaConfigurationProvider.showPermissionsOnUpload,
            EpaAuthenticationHandler.instance.loginType == LoginType.ALVI,
            loginRepository.getAuthLogin()
        )
    }

    fun adjustActivityNotificationsPeriod() {
        // Passes this presenter as the callback, so the sheet's result comes back through
        // onNotificationPeriodChanged.
        navigator.showNotificationTimeRangeBottomSheet(currentNotificationPeriod, this)
    }

    fun onBackPressed(): Boolean {
        return navigator.handleNavigationBack()
    }

    override fun onNotificationPeriodChanged(option: String?, value: String?, newPeriod: NotificationPeriod?) {
        // A null period still clears the remembered value but leaves the stored configuration
        // unchanged, and the view text is updated either way.
        currentNotificationPeriod = newPeriod
        newPeriod?.let { epaConfigurationProvider.notificationPeriod = it }
        view?.setNotificationPeriod(option, value)
    }

    fun openChangeNotificationAddress() {
        navigator.showNotificationEmailActivity()
    }

    fun openChangePin() {
        // A null view counts as no NFC support, so the non-NFC flow opens.
        if (view?.isNfcSupported == true) {
            navigator.showChangePinActivity()
        } else {
            navigator.showChangePinWithoutNfcActivity()
        }
    }

    fun openRegisteredEndDevices() {
        navigator.showDeviceListActivity()
    }

    fun setLoginWithFrameworkApp(value: Boolean) {
        // Enabling saves asynchronously, reports failures to the view and registers the
        // subscription with disposeOnUnbind; disabling clears synchronously with no error path.
        if (value) {
            loginRepository.saveAuthLogin()
                .applySchedulers(scheduler)
                .subscribeBy(onError = {
                    view?.onError(it)
                }).disposeOnUnbind()
        } else {
            loginRepository.clearAuthLogin()
        }
    }

    fun showActivityNotifications(show: Boolean) {
        epaConfigurationProvider.notificationsEnabled = show
    }

    fun showAuthorizationInformation(show: Boolean) {
        epaConfigurationProvider.showPermissionsOnUpload = show
    }
}
