/*
 * Builds the settings screen, hooks its buttons, switches and picker up to the presenter or the
 * representative navigator, and shows presenter-supplied values through its SettingsView
 * overrides. The presenter is created lazily, gets this activity as its view in onStart and drops
 * it in onStop. The representatives section is laid out once in onCreate from
 * BuildConfig.EPA_VERSION and the current representative-login flag. Confirming the withdraw
 * dialog goes through the reactive state, and onRepresentativeRemoved then asks the health engine
 * to log the app out.
 */
package com.ibm.health.epa.ui.settings

import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ensody.reactivestate.android.reactiveState
import com.ibm.epa.client.Epa
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.representative.RepresentativeBannerHandler
import com.ibm.health.epa.ui.BuildConfig
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.representative.RepresentativeNavigator
import com.ibm.health.epa.ui.settings.mapper.NotificationPeriodPresentation
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiActionHeaderViewFrame
import com.ibm.health.ui.HuiFsPickerField
import com.ibm.health.ui.HuiFsSwitch
import com.ibm.health.ui.HuiInfoBlock
import com.ibm.health.ui.dialog.EgaDialog

class SettingsActivity :
    CommonBaseActivity(),
    SettingsView,
    SettingsEvent {

    /**
     * lazy, so the presenter is first built when onStart binds it; the activity and its navigator
     * are wrapped in a SettingsNavigatorImpl.
     */
    private val presenter: SettingsPresenter by lazy {
        SettingsPresenter(
            SettingsNavigatorImpl(this, navigator),
            baseEpaDeps.notificationPeriodEntityMapper(),
            baseEpaDeps.login.epaLoginRepository(),
            baseEpaDeps.schedulerProvider(),
            baseEpaDeps.epaConfigurationProvider,
        )
    }
    /**
     * the reactive state lives in its own scope and is used here only when the withdraw dialog is
     * confirmed.
     */
    private val state: SettingsState by reactiveState { SettingsState(scope) }
    private val representativeNavigator: RepresentativeNavigator by lazy {
        baseEpaDeps.navigators.representativeNavigator(navigator)
    }

    /**
     * below version 2 the four representative views are hidden and no listeners are set. With
     * version 2 and a representative login, the authorization rows and the representatives button
     * are hidden, the info block and delete button are shown, and the headline texts are replaced.
     */
    private fun setupRepresentatives() {
        listOf<TextView>(
            findViewById(R.id.epa_representatives_headline),
            findViewById(R.id.epa_representatives_description),
            findViewById(R.id.epa_representatives_button),
            findViewById(R.id.epa_delete_representative_button),
        ).forEach { view ->
            view.visibility = if (BuildConfig.EPA_VERSION >= 2) View.VISIBLE else View.GONE
        }
        if (BuildConfig.EPA_VERSION >= 2) {
            // the flag is read once as a snapshot; a later change doesn't update these views
            // because this runs only from onCreate.
            val isRepresentativeLogin: Boolean = contractDeps
                .representativeLoginRepository
                .isRepresentativeLogin
                .value

            // epa_representatives_button is also in the first list; this later assignment decides
            // its visibility whenever version is 2 or higher.
            listOf<View>(
                findViewById<TextView>(R.id.epa_authorization_title),
                findViewById<TextView>(R.id.epa_authorization_text),
                findViewById<HuiFsSwitch>(R.id.show_authorization_information_switch),
                findViewById<TextView>(R.id.epa_representatives_button),
            ).forEach { view ->
                view.visibility = if (isRepresentativeLogin) View.GONE else View.VISIBLE
            }
            listOf<View>(
                findViewById<HuiInfoBlock>(R.id.epa_representative_logged_info),
                findViewById<TextView>(R.id.epa_delete_representative_button),
            ).forEach { view ->
                view.visibility = if (isRepresentativeLogin) View.VISIBLE else View.GONE
            }

            if (isRepresentativeLogin) {
                findViewById<TextView>(R.id.epa_representatives_headline).text =
                    getString(R.string.epa_representatives_logged_as_settings_withdraw_title)
                findViewById<TextView>(R.id.epa_representatives_description).text =
                    getString(R.string.epa_representatives_logged_as_settings_withdraw_text)
                findViewById<TextView>(R.id.epa_delete_representative_button).setOnClickListener(
                    ::onWithdrawRepresentativeClicked,
                )
            } else {
                // only one of the two buttons gets a listener, matching whichever of them is
                // visible.
                findViewById<TextView>(R.id.epa_representatives_button).setOnClickListener(::onRepresentativesClicked)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the layout must be set before any findViewById call below.
        setContentView(R.layout.epa_settings_activity)
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_settings_header).setupToolbar(this)

        RepresentativeBannerHandler.configureActionHeaderRepresentativeBanner(
            baseEpaDeps.representativeBannerInfo,
            findViewById<HuiActionHeaderViewFrame>(R.id.epa_settings_header),
        )

        findViewById<TextView>(R.id.epa_registered_end_devices_button).setOnClickListener(::onRegisteredDevicesClicked)
        findViewById<TextView>(R.id.epa_change_notification_address_button).setOnClickListener(::onChangeNotificationAddressClicked)
        findViewById<TextView>(R.id.epa_change_pin_button).setOnClickListener(::onChangePinClicked)
        findViewById<HuiFsPickerField>(R.id.epa_adjust_activity_notifications_period_picker).setOnClickListener(::onNotificationPeriodClicked)

        // runs last, after the general listeners, and overrides the XML visibility of the
        // representative views.
        setupRepresentatives()
    }

    override fun onBackStackChanged() {
        super.onBackStackChanged()

        // hide the header from accessibility services while a fragment covers it
        findViewById<HuiActionHeaderViewFrame>(R.id.epa_settings_header).importantForAccessibility =
            if (supportFragmentManager.fragments.isEmpty()) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            }
    }

    /**
     * binding in onStart and unbinding in onStop keeps the presenter attached only while the
     * screen is visible.
     */
    override fun onStart() {
        super.onStart()
        presenter.bind(this)
    }

    override fun onStop() {
        presenter.unbind()
        super.onStop()
    }

    override fun onBackPressed() {
        // the presenter gets the back press first; only when it returns false does the default
        // back handling run.
        if (!presenter.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * evaluated on every access; a device with NFC hardware counts as supported even when NFC is
     * switched off.
     */
    override val isNfcSupported: Boolean get() {
        val adapter = NfcAdapter.getDefaultAdapter(this)

        return adapter != null
    }

    override fun initDefaultOptions(
        notificationPeriodPresentation: NotificationPeriodPresentation?,
        isShowNotifications: Boolean,
        isShowPermissions: Boolean,
        isAlviLogin: Boolean,
        isLoginWithFramework: Boolean,
    ) {
        // a null presentation leaves the picker's current text and subtitle as they are.
        notificationPeriodPresentation?.let {
            setNotificationPeriod(
                option = it.periodOption,
                period = it.periodValue,
            )
        }
        with(findViewById<HuiFsPickerField>(R.id.epa_adjust_activity_notifications_period_picker)) {
            visibility = if (isShowNotifications) View.VISIBLE else View.GONE
        }

        // toggling shows or hides the period picker at once, besides reporting the new value to
        // the presenter.
        findViewById<HuiFsSwitch>(R.id.show_activity_notifications_switch).bindSwitch(isShowNotifications) {
            presenter.showActivityNotifications(it)
            findViewById<HuiFsPickerField>(R.id.epa_adjust_activity_notifications_period_picker).visibility = if (it) View.VISIBLE else View.GONE
        }
        findViewById<HuiFsSwitch>(R.id.show_authorization_information_switch).bindSwitch(isShowPermissions) {
            presenter.showAuthorizationInformation(it)
        }
        findViewById<HuiFsSwitch>(R.id.epa_settings_login_section_switch).bindSwitch(isLoginWithFramework) {
            presenter.setLoginWithFrameworkApp(it)
        }
        // the whole login section is shown only for isAlviLogin, though the switch is bound with
        // its value either way.
        listOf<View>(
            findViewById<TextView>(R.id.epa_settings_login_section_header),
            findViewById<TextView>(R.id.epa_settings_login_section_description),
            findViewById<HuiFsSwitch>(R.id.epa_settings_login_section_switch),
        ).forEach { view ->
            view.visibility = if (isAlviLogin) View.VISIBLE else View.GONE
        }
        // for example a product version of "1.2" shows as "ePA-1.2".
        findViewById<TextView>(R.id.epa_settings_version).text =
            "ePA-${Epa.instance.productInformation.productVersion}"
    }

    override fun setNotificationPeriod(option: String?, period: String?) {
        with(findViewById<HuiFsPickerField>(R.id.epa_adjust_activity_notifications_period_picker)) {
            // a null period becomes empty text, which in turn switches the picker into no-text
            // mode.
            text = period.orEmpty()
            noTextMode = text.isEmpty()
            subtitle = option.orEmpty()
        }
    }

    private fun onRepresentativesClicked(view: View) {
        representativeNavigator.openRepresentativeSettings()
    }

    private fun onRegisteredDevicesClicked(view: View) {
        presenter.openRegisteredEndDevices()
    }

    private fun onChangeNotificationAddressClicked(view: View) {
        presenter.openChangeNotificationAddress()
    }

    private fun onChangePinClicked(view: View) {
        presenter.openChangePin()
    }

    private fun onNotificationPeriodClicked(view: View) {
        presenter.adjustActivityNotificationsPeriod()
    }

    override fun onRepresentativeRemoved() {
        // the representative is gone, so the health engine is asked to log the app out, with the
        // argument 0.
        contractDeps.healthEngine.onAppLogoutRequest(0)
    }

    private fun onWithdrawRepresentativeClicked(view: View) {
        showRemoveRepresentativeDialog()
    }

    private fun showRemoveRepresentativeDialog() {
        // the represented name is read when the dialog opens and fills the message parameter; the
        // removal runs only on the positive button.
        showDialog(
            EgaDialog.Delete(
                titleRes = R.string.epa_representatives_logged_as_settings_withdraw_confirm_title,
                messageRes = R.string.epa_representatives_logged_as_settings_withdraw_confirm_text,
                positiveButtonText = R.string.epa_representatives_logged_as_settings_withdraw_confirm_yes,
                positiveAction = {
                    state.removeRepresentative()
                },
                positiveActionColor = R.color.ega_hui_brandBase,
                messageParameter = contractDeps.representativeLoginRepository.representedName.value,
            ),
        )
    }

    // the listener is detached while the initial value is set so it isn't triggered by it
    private fun HuiFsSwitch.bindSwitch(value: Boolean, onStateChanged: (Boolean) -> Unit) {
        setOnCheckedChangeListener { _, _ -> }
        isChecked = value
        // installed only after the initial value is set, so every later user toggle reaches
        // onStateChanged.
        setSwitchListener(onStateChanged)
    }

    private fun HuiFsSwitch.setSwitchListener(onStateChanged: (Boolean) -> Unit) {
        // the button argument is dropped; only the new checked value is passed on.
        setOnCheckedChangeListener { _, value ->
            onStateChanged(value)
        }
    }
}
