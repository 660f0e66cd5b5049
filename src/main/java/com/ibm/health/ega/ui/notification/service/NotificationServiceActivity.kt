/*
 * Shows a screen that asks the presenter whether any notification service is active, then either
 * opens this app's system notification settings or shows the no-service fragment. onCreate sets
 * the layout before binding the presenter, because setLoading and showNotificationNoService both
 * need the container from that layout. When the settings screen started here returns, the activity
 * finishes, so it only passes the user through to settings. Header setup is handed unchanged to a
 * delegate.
 */
package com.ibm.health.ega.ui.notification.service

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.notification.noservice.NotificationNoServiceFragment
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfiguration
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import com.ibm.health.ui.util.doReplaceFragment
import com.ibm.health.ui.util.toggleFragment

/**
 * Activity that opens the notification settings or shows that no notification service is active.
 */
class NotificationServiceActivity : BaseActivity(), DetailHeaderConfigurer,
    NotificationServiceView {

    private val headerConfigurationDelegate = DetailHeaderConfigurationDelegate()

    companion object {
        // Passed to startActivityForResult in openNotificationSettings, and matched in
        // onActivityResult to decide when to close.
        const val REQUEST_CODE_OPEN_NOTIFICATION_SETTINGS = 1
        const val FRAGMENT_TAG_NAME = "NotificationNoServiceFragment"
    }

    /**
     * Built on first access, which is the bind call in onCreate, from the use case and schedulers
     * in egaDeps.
     */
    private val presenter: NotificationServicePresenter by lazy {
        NotificationServicePresenter(
            egaDeps.useCases.notificationServiceActivatedUseCase(),
            egaDeps.schedulerProvider
        )
    }

    override fun configure(
        configuration: DetailHeaderConfiguration,
        menuItems: List<EgaPopupMenu.Item>,
        menuItemActions: (item: EgaPopupMenu.Item) -> Unit,
        header: EgaDetailViewHeader,
        activity: AppCompatActivity,
        listener: EgaDetailViewHeader.BackButtonListener?
    ) {
        headerConfigurationDelegate.configure(
            configuration,
            menuItems,
            menuItemActions,
            header,
            activity,
            listener
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ega_notification_service_activity)
        presenter.bind(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the settings screen closes the activity, whatever resultCode it carries;
        // other request codes are ignored.
        if (requestCode == REQUEST_CODE_OPEN_NOTIFICATION_SETTINGS) {
            finish()
        }
    }

    override fun openNotificationSettings() {
        val intent = Intent()
        // From API level O the platform constant and package extra are used; older versions get
        // the raw action string plus package name and uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        startActivityForResult(intent, REQUEST_CODE_OPEN_NOTIFICATION_SETTINGS)
    }

    override fun setLoading(isLoading: Boolean) {
        // Shows or hides the loading fragment inside the container as the presenter reports the
        // loading state.
        toggleFragment(
            isLoading,
            R.id.ega_loading_fragment_notification,
            findViewById<FrameLayout>(R.id.ega_notification_service_container)
        )
    }

    override fun showNotificationNoService() {
        // Replaces the container content with the no-service fragment under FRAGMENT_TAG_NAME; the
        // lambda creates the new fragment.
        doReplaceFragment(supportFragmentManager, R.id.ega_notification_service_container, FRAGMENT_TAG_NAME, true) {
            NotificationNoServiceFragment()
        }
    }
}
